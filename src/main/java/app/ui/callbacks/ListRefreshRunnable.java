/*
 * Stops the swipe spinner and resets the shoot refresh view of the fragment held by a
 * YouListCallback owner.
 */
package app.ui.callbacks;

import app.listener2.YouListCallback;

public class ListRefreshRunnable implements Runnable {
    public final YouListCallback owner;

    public ListRefreshRunnable(YouListCallback owner) {
        this.owner = owner;
    }
    @Override
    public void run() {
        owner.fragment.swipeRefreshLayout.setRefreshing(false);
        owner.fragment.shootRefreshView.reset();
    }
}
