/*
 * Runnable that FavoriteListCallback posts 500 ms after a failed request; it stops the
 * swipe-refresh spinner and resets the shoot refresh header.
 */
package app.listener2;

public class FavoriteStopRefreshRetryTask implements Runnable {
    public final FavoriteListCallback callback;

    public FavoriteStopRefreshRetryTask(FavoriteListCallback callback) {
        this.callback = callback;
    }

    @Override
    public void run() {
        callback.fragment.swipeRefreshLayout.setRefreshing(false);
        callback.fragment.shootRefreshView.reset();
    }
}
