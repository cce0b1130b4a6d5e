/*
 * Reads the fragment's swipeRefreshLayout and refreshView through callback.fragment when run()
 * fires, not when the object is built. So both fields must still be set after the delay.
 */
package app.listener2;

/**
 * Posted 500 ms after a failed load, to stop the spinner and reset the header.
 */
public class YouMoreListRefreshStopOnError implements Runnable {
    public final YouMoreListCallback callback;

    public YouMoreListRefreshStopOnError(YouMoreListCallback callback) {
        this.callback = callback;
    }

    @Override
    public void run() {
        callback.fragment.swipeRefreshLayout.setRefreshing(false);
        callback.fragment.refreshView.reset();
    }
}
