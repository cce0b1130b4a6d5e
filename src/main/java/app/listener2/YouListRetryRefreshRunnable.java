/*
 * After a failed list load, stops the fragment's swipe spinner and resets its shoot refresh view.
 */
package app.listener2;

public class YouListRetryRefreshRunnable implements Runnable {

    public final YouListCallback owner;

    public YouListRetryRefreshRunnable(YouListCallback owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        owner.fragment.swipeRefreshLayout.setRefreshing(false);
        owner.fragment.shootRefreshView.reset();
    }
}
