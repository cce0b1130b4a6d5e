/*
 * Runnable that SubCollectListCallback posts 500 ms after a failed load; it stops the
 * refreshLayout spinner and resets the shoot refresh header.
 */
package app.listener2;

public class SubCollectStopRefreshRetryTask implements Runnable {
    public final SubCollectListCallback callback;

    public SubCollectStopRefreshRetryTask(SubCollectListCallback callback) {
        this.callback = callback;
    }

    @Override
    public void run() {
        callback.fragment.refreshLayout.setRefreshing(false);
        callback.fragment.shootRefreshView.reset();
    }
}
