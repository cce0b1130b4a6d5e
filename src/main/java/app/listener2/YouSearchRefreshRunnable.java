/*
 * Posted 500 ms after search results arrive; stops the search fragment's refresh spinner, then
 * resets its shoot refresh view.
 */
package app.listener2;

public class YouSearchRefreshRunnable implements Runnable {

    public final YouSearchResultCallback owner;

    public YouSearchRefreshRunnable(YouSearchResultCallback owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        this.owner.searchFragment.refreshLayout.setRefreshing(false);
        this.owner.searchFragment.shootRefreshView.reset();
    }
}
