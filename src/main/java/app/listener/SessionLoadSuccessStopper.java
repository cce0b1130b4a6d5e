/*
 * Runs after a successful session refresh to end the swipe-refresh spinner and reset the pull
 * animation view.
 */
package app.listener;

public class SessionLoadSuccessStopper implements Runnable {

    public final SessionListCallback owner;

    public SessionLoadSuccessStopper(SessionListCallback owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        owner.fragment.swipeRefresh.setRefreshing(false);
        owner.fragment.shootView.reset();
    }

}
