package app.listener;

/**
 * Posted 500 ms after a failed page load; it stops the refresh spinner and resets the refresh
 * animation.
 */
public class DynamicRefreshErrorTask implements Runnable {

	public final DynamicListCallback owner;

	public DynamicRefreshErrorTask(DynamicListCallback owner) {

		this.owner = owner;
	}

	@Override
	public void run() {
		owner.fragment.refreshLayout.setRefreshing(false);
		owner.fragment.shootRefreshView.reset();
	}
}
