package app.listener2;

/**
 * Stops the spinner and resets the header for the sub-list.
 */
public class RefreshStopRunnable7 implements Runnable {
    public final SubListCallback2 callback;

    public RefreshStopRunnable7(SubListCallback2 callback) {
        this.callback = callback;
    }

    @Override
    public void run() {
        callback.fragment.swipeRefreshLayout.setRefreshing(false);
        callback.fragment.refreshView.reset();
    }
}
