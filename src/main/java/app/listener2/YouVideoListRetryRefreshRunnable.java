/*
 * Separate class, but it runs the same code. The views are looked up through searchHolder.fragment
 * at run time, so a delayed post sees the fragment's current fields.
 */
package app.listener2;

/**
 * Same steps as YouVideoListRefreshRunnable: stop the spinner, reset the header.
 */
public class YouVideoListRetryRefreshRunnable implements Runnable {
    public final YouVideoListCallback searchHolder;

    public YouVideoListRetryRefreshRunnable(YouVideoListCallback searchHolder) {
        this.searchHolder = searchHolder;
    }

    @Override
    public void run() {
        searchHolder.fragment.swipeRefreshLayout.setRefreshing(false);
        searchHolder.fragment.shootRefreshView.reset();
    }
}
