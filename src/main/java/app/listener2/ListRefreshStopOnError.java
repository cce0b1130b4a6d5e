package app.listener2;

/**
 * Delayed task that turns off the owner fragment's swipe spinner and resets its shoot refresh view
 * after a failed load.
 */
public class ListRefreshStopOnError implements Runnable {
    public final ListCallback owner;

    public ListRefreshStopOnError(ListCallback owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        owner.fragment.swipeRefreshLayout.setRefreshing(false);
        owner.fragment.shootRefreshView.reset();
    }
}
