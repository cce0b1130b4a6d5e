package app.listener;

/**
 * Posted 500 ms after a failed live-list load; it stops the swipe spinner and resets the refresh
 * animation.
 */
public class LiveRefreshErrorTask implements Runnable {

	public final LiveListCallback owner;

	public LiveRefreshErrorTask(LiveListCallback owner) {

		this.owner = owner;
	}

	@Override
	public void run() {
		owner.fragment.swipeRefreshLayout.setRefreshing(false);
		owner.fragment.shootRefreshView.reset();
	}
}
