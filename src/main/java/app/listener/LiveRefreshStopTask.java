package app.listener;

/**
 * Posted 500 ms after a refreshed live page is shown; it stops the swipe spinner and resets the
 * refresh animation.
 */
public class LiveRefreshStopTask implements Runnable {

	public final LiveListCallback owner;

	public LiveRefreshStopTask(LiveListCallback owner) {

		this.owner = owner;
	}

	@Override
	public void run() {
		owner.fragment.swipeRefreshLayout.setRefreshing(false);
		owner.fragment.shootRefreshView.reset();
	}
}
