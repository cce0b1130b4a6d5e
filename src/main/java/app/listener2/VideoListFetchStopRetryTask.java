/*
 * Runnable that VideoListFetchCallback posts 500 ms after a failed fetch; it stops the
 * swipe-refresh spinner and resets the shoot refresh header.
 */
package app.listener2;

public class VideoListFetchStopRetryTask implements Runnable {
    public final VideoListFetchCallback callback;

    public VideoListFetchStopRetryTask(VideoListFetchCallback callback) {
        this.callback = callback;
    }

    @Override
    public void run() {
        callback.fragment.swipeRefreshLayout.setRefreshing(false);
        callback.fragment.shootRefreshView.reset();
    }
}
