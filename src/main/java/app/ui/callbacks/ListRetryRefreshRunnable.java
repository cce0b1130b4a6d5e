/*
 * Does the same reset as ListRefreshRunnable for a YouListCallback owner: spinner off, then the
 * shoot refresh view reset.
 */
package app.ui.callbacks;

import app.listener2.YouListCallback;

public class ListRetryRefreshRunnable implements Runnable {
    public final YouListCallback owner;

    public ListRetryRefreshRunnable(YouListCallback owner) {
        this.owner = owner;
    }
    @Override
    public void run() {
        owner.fragment.swipeRefreshLayout.setRefreshing(false);
        owner.fragment.shootRefreshView.reset();
    }
}
