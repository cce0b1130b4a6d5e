package app.ui.callbacks;

/**
 * Performs the same refresh teardown as ListRefreshRunnable on the host.
 */
public class ListRetryRefreshRunnable implements Runnable {
    public final ListRefreshCallback owner;

    public ListRetryRefreshRunnable(ListRefreshCallback owner) {
        this.owner = owner;
    }
    @Override
    public void run() {
        owner.host.swipeRefreshLayout.setRefreshing(false);
        owner.host.shootRefreshView.reset();
    }
}
