/*
 * Runnable that SubCollectListCallback posts 500 ms after a successful refresh; it stops the
 * refreshLayout spinner and resets the header.
 */
package app.listener2;

public class SubCollectStopRefreshTask implements Runnable {
    public final SubCollectListCallback callback;

    public SubCollectStopRefreshTask(SubCollectListCallback callback) {
        this.callback = callback;
    }

    @Override
    public void run() {
        callback.fragment.refreshLayout.setRefreshing(false);
        callback.fragment.shootRefreshView.reset();
    }
}
