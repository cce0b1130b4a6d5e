/*
 * Runs after a failed session load to end the swipe-refresh spinner and reset the pull animation
 * view.
 */
package app.listener;

public class SessionLoadErrorStopper implements Runnable {

    public final SessionListCallback owner;

    public SessionLoadErrorStopper(SessionListCallback owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        owner.fragment.swipeRefresh.setRefreshing(false);
        owner.fragment.shootView.reset();
    }

}
