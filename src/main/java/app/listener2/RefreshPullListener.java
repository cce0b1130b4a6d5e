/*
 * Connects pull-to-refresh gestures to a more-list fragment. A completed pull starts the shoot
 * animation and reloads, and pull distance drives the animation's progress. The pull-enable
 * callback does nothing.
 */
package app.listener2;

import com.zq.huolient.R;
import com.zq.huolient.base.SuperSwipeRefreshLayout;
import com.zq.huolient.longvideo.BaseYouMoreListFragment;

public class RefreshPullListener implements SuperSwipeRefreshLayout.OnPullRefreshListener {
    public final BaseYouMoreListFragment fragment;

    public RefreshPullListener(BaseYouMoreListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onRefresh() {
        // The animation starts before loadData is called with true.
        fragment.shootRefreshView.startRefreshing();
        fragment.loadData(true);
    }

    @Override
    public void onPullDistance(int progress) {
        // pull distance beyond 30% of the header height, scaled to 0..1
        float progressOf0to1 = (progress/(float) fragment.getResources().getDimensionPixelSize(R.dimen.pull_refresh_header_height)-0.3f)/0.7f;
        // For example, with a 200 px header, a 60 px pull gives (0.3-0.3)/0.7 = 0 and a 200 px
        // pull gives 1. Below 30% the value is negative, and past the header height it exceeds 1.
        fragment.shootRefreshView.setPullProgress(0, progressOf0to1);
    }

    @Override
    public void onPullEnable(boolean refreshing) {}
}
