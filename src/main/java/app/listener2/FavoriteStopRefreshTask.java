/*
 * Runnable that FavoriteListCallback posts 500 ms after a successful refresh; it clears the swipe
 * spinner and resets the shoot refresh header.
 */
package app.listener2;

public class FavoriteStopRefreshTask implements Runnable {
    public final FavoriteListCallback callback;

    public FavoriteStopRefreshTask(FavoriteListCallback callback) {
        this.callback = callback;
    }

    @Override
    public void run() {
        callback.fragment.swipeRefreshLayout.setRefreshing(false);
        callback.fragment.shootRefreshView.reset();
    }
}
