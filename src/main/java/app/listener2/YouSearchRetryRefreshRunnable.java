/*
 * Posted 500 ms after a failed search; stops the fragment's refresh spinner and resets its shoot
 * refresh view.
 */
package app.listener2;

public class YouSearchRetryRefreshRunnable implements Runnable {

    public final YouSearchResultCallback owner;

    public YouSearchRetryRefreshRunnable(YouSearchResultCallback owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        this.owner.searchFragment.refreshLayout.setRefreshing(false);
        this.owner.searchFragment.shootRefreshView.reset();
    }
}
