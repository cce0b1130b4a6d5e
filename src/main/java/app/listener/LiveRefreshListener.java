/*
 * Links pull-to-refresh on the live list to its animation and data: the pull distance drives the
 * animation progress, and a refresh starts the animation and calls loadPage(true).
 */
package app.listener;

import com.zq.huolient.R;
import com.zq.huolient.base.SuperSwipeRefreshLayout;
import com.zq.huolient.homeui.LiveFragment;

public class LiveRefreshListener implements SuperSwipeRefreshLayout.OnPullRefreshListener {

	public final LiveFragment fragment;

	public LiveRefreshListener(LiveFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onPullEnable(boolean enable) {
	}

	@Override
	public void onPullDistance(int distance) {
		// Progress is negative below 30% of the header height and reaches 1 at full height. For a
		// 100 px header, 65 px gives (0.65 - 0.3) / 0.7 = 0.5.
		float percent = ((float) distance / fragment.getResources().getDimensionPixelSize(R.dimen.pull_refresh_header_height) - 0.3f) / 0.7f;
		fragment.shootRefreshView.setPullProgress( 0, percent);
	}

	@Override
	public void onRefresh() {
		fragment.shootRefreshView.startRefreshing();
		fragment.loadPage(true);
	}
}
