/*
 * Same steps as the error variant. The views are reached through callback.view only at run time,
 * so they must still be set when it fires.
 */
package app.listener2;

/**
 * Posted 500 ms after a successful load, to stop the spinner and reset the header.
 */
public class YouVideoRefreshStopOnSuccess implements Runnable {
    public final YouVideoRefreshCallback callback;

    public YouVideoRefreshStopOnSuccess(YouVideoRefreshCallback callback) {
        this.callback = callback;
    }

    @Override
    public void run() {
        callback.view.swipeRefreshLayout.setRefreshing(false);
        callback.view.shootRefreshView.reset();
    }
}
