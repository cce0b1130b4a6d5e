package app.listener2;

/**
 * Delayed task that stops the owner fragment's swipe spinner and resets its shoot refresh view
 * after a failed load.
 */
public class MoreListRefreshStopOnError implements Runnable {
    public final MoreListCallback owner;

    public MoreListRefreshStopOnError(MoreListCallback owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        owner.fragment.swipeRefreshLayout.setRefreshing(false);
        owner.fragment.shootRefreshView.reset();
    }
}
