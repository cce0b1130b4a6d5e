/*
 * Runnable that VideoListFetchCallback posts 500 ms after a successful fetch; it clears the swipe
 * spinner and resets the header.
 */
package app.listener2;

public class VideoListFetchStopTask implements Runnable {
    public final VideoListFetchCallback callback;

    public VideoListFetchStopTask(VideoListFetchCallback callback) {
        this.callback = callback;
    }

    @Override
    public void run() {
        callback.fragment.swipeRefreshLayout.setRefreshing(false);
        callback.fragment.shootRefreshView.reset();
    }
}
