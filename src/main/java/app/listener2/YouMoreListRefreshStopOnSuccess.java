/*
 * Same two steps as the error variant. The views are reached through callback.fragment only when
 * run() fires, so they must still be set then.
 */
package app.listener2;

/**
 * Posted 500 ms after a successful refresh, to stop the spinner and reset the header.
 */
public class YouMoreListRefreshStopOnSuccess implements Runnable {
    public final YouMoreListCallback callback;

    public YouMoreListRefreshStopOnSuccess(YouMoreListCallback callback) {
        this.callback = callback;
    }

    @Override
    public void run() {
        callback.fragment.swipeRefreshLayout.setRefreshing(false);
        callback.fragment.refreshView.reset();
    }
}
