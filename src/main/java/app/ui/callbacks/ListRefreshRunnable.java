package app.ui.callbacks;

/**
 * Stops the host's swipe refresh and resets its shoot view.
 */
public class ListRefreshRunnable implements Runnable {
    public final ListRefreshCallback owner;

    public ListRefreshRunnable(ListRefreshCallback owner) {
        this.owner = owner;
    }
    @Override
    public void run() {
        owner.host.swipeRefreshLayout.setRefreshing(false);
        owner.host.shootRefreshView.reset();
    }
}
