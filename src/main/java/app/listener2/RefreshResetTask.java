/*
 * Runs 500 ms after a failed sub-list load to stop the pull-to-refresh spinner and reset the
 * refresh header.
 */
package app.listener2;

public class RefreshResetTask implements Runnable {
    public final SubListCallback callback;

    public RefreshResetTask(SubListCallback callback) {
        this.callback = callback;
    }

    @Override
    public void run() {
        callback.fragment.swipeRefreshLayout.setRefreshing(false);
        callback.fragment.shootRefreshView.reset();
    }
}
