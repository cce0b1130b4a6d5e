/*
 * Runnable that VideoListCallback posts 500 ms after a failed load; it stops the swipe-refresh
 * spinner and resets the shoot refresh header.
 */
package app.listener2;

public class VideoListStopRefreshTask implements Runnable {
    public final VideoListCallback callback;

    public VideoListStopRefreshTask(VideoListCallback callback) {
        this.callback = callback;
    }

    @Override
    public void run() {
        callback.fragment.swipeRefreshLayout.setRefreshing(false);
        callback.fragment.shootRefreshView.reset();
    }
}
