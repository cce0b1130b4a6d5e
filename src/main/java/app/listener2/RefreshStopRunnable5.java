package app.listener2;

/**
 * Posted 500 ms after a successful load, to stop the spinner and reset the header.
 */
public class RefreshStopRunnable5 implements Runnable {
    public final VideoListCallback2 callback;

    public RefreshStopRunnable5(VideoListCallback2 callback) {
        this.callback = callback;
    }

    @Override
    public void run() {
        callback.view.swipeRefreshLayout.setRefreshing(false);
        callback.view.shootRefreshView.reset();
    }
}
