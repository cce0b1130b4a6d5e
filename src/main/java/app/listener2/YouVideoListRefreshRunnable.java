/*
 * Runnable built with a YouVideoListCallback. When run, it reads fragment.swipeRefreshLayout and
 * fragment.shootRefreshView through that callback, so both must be set by the time it executes.
 */
package app.listener2;

/**
 * Stops the video list's spinner and resets its refresh header.
 */
public class YouVideoListRefreshRunnable implements Runnable {
    public final YouVideoListCallback searchHolder;

    public YouVideoListRefreshRunnable(YouVideoListCallback searchHolder) {
        this.searchHolder = searchHolder;
    }

    @Override
    public void run() {
        searchHolder.fragment.swipeRefreshLayout.setRefreshing(false);
        searchHolder.fragment.shootRefreshView.reset();
    }
}
