/*
 * Runs 500 ms after a successful refresh to hide the spinner and reset the header; its body
 * matches RefreshResetTask.
 */
package app.listener2;

public class RefreshStopTask implements Runnable {

    public final SubListCallback callback;

    public RefreshStopTask(SubListCallback callback) {
        this.callback = callback;
    }

    @Override
    public void run() {
        callback.fragment.swipeRefreshLayout.setRefreshing(false);
        callback.fragment.shootRefreshView.reset();
    }
}
