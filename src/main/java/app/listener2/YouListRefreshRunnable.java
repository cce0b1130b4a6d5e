/*
 * Runs after a successful list load: stops the swipe spinner, then resets the shoot refresh view
 * of the owner's fragment.
 */
package app.listener2;

public class YouListRefreshRunnable implements Runnable {

    public final YouListCallback owner;

    public YouListRefreshRunnable(YouListCallback owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        owner.fragment.swipeRefreshLayout.setRefreshing(false);
        owner.fragment.shootRefreshView.reset();
    }
}
