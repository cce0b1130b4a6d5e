/*
 * Runnable that VideoListCallback posts 500 ms after a successful load; it stops the swipe-refresh
 * spinner and resets the shoot refresh header.
 */
package app.listener2;

public class VideoListRefreshTask implements Runnable {
    public final VideoListCallback callback;

    public VideoListRefreshTask(VideoListCallback callback) {
        this.callback = callback;
    }

    @Override
    public void run() {
        callback.fragment.swipeRefreshLayout.setRefreshing(false);
        callback.fragment.shootRefreshView.reset();
    }
}
