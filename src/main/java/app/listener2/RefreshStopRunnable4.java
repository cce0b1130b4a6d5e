package app.listener2;

/**
 * Posted 500 ms after a failed load, to stop the spinner and reset the header.
 */
public class RefreshStopRunnable4 implements Runnable {
    public final YouVideoListCallback2 callback;

    public RefreshStopRunnable4(YouVideoListCallback2 callback) {
        this.callback = callback;
    }

    @Override
    public void run() {
        callback.view.swipeRefreshLayout.setRefreshing(false);
        callback.view.shootRefreshView.reset();
    }
}
