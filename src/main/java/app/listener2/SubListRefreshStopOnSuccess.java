/*
 * Ends a sub-list pull-to-refresh through YouSubListCallback's fragment. Both calls change views,
 * so it must run on the UI thread.
 */
package app.listener2;

/**
 * Stops the spinner and resets the header for the sub-list.
 */
public class SubListRefreshStopOnSuccess implements Runnable {
    public final YouSubListCallback callback;

    public SubListRefreshStopOnSuccess(YouSubListCallback callback) {
        this.callback = callback;
    }

    @Override
    public void run() {
        callback.fragment.swipeRefreshLayout.setRefreshing(false);
        callback.fragment.refreshView.reset();
    }
}
