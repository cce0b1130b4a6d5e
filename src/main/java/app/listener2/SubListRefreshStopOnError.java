package app.listener2;

/**
 * Delayed task that stops the owner fragment's swipe spinner and resets its refreshView after a
 * failed sub-list load.
 */
public class SubListRefreshStopOnError implements Runnable {
    public final YouSubListCallback owner;

    public SubListRefreshStopOnError(YouSubListCallback owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        owner.fragment.swipeRefreshLayout.setRefreshing(false);
        owner.fragment.refreshView.reset();
    }
}
