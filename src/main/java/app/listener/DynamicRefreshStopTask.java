package app.listener;

/**
 * Posted 500 ms after a refreshed page is shown; it stops the refresh spinner and resets the
 * refresh animation.
 */
public class DynamicRefreshStopTask implements Runnable {

	public final DynamicListCallback owner;

	public DynamicRefreshStopTask(DynamicListCallback owner) {

		this.owner = owner;
	}

	@Override
	public void run() {
		owner.fragment.refreshLayout.setRefreshing(false);
		owner.fragment.shootRefreshView.reset();
	}
}
