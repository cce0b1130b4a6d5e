/*
 * Reads swipeRefreshLayout and shootRefreshView through callback.view when run() fires. So the
 * view's fields must still be set after the delay.
 */
package app.listener2;

/**
 * Posted 500 ms after a failed load, to stop the spinner and reset the header.
 */
public class YouVideoLoadMoreStopOnError implements Runnable {
    public final YouVideoLoadMoreCallback callback;

    public YouVideoLoadMoreStopOnError(YouVideoLoadMoreCallback callback) {
        this.callback = callback;
    }

    @Override
    public void run() {
        callback.view.swipeRefreshLayout.setRefreshing(false);
        callback.view.shootRefreshView.reset();
    }
}
