package app.listener2;

/**
 * Delayed task that stops the owner fragment's swipe spinner and resets its shoot refresh view
 * once a refresh has succeeded.
 */
public class MoreListRefreshStopOnSuccess implements Runnable {
    public final MoreListCallback owner;

    public MoreListRefreshStopOnSuccess(MoreListCallback owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        owner.fragment.swipeRefreshLayout.setRefreshing(false);
        owner.fragment.shootRefreshView.reset();
    }
}
