/*
 * Connects pull gestures on a video list fragment to its shoot refresh header. The pull distance
 * sets the header's progress, and a triggered refresh starts the header animation and then calls
 * refreshData.
 */
package app.listener2;

import com.zq.huolient.R;
import com.zq.huolient.base.SuperSwipeRefreshLayout;
import com.zq.huolient.longvideo.BaseYouVideoListFragment;

public class VideoListSwipeRefreshListener implements SuperSwipeRefreshLayout.OnPullRefreshListener {

    public final BaseYouVideoListFragment fragment;

    public VideoListSwipeRefreshListener(BaseYouVideoListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onPullDistance(int distance) {
        // progress starts once the pull passes 30% of the header height
        float scale = ((float) distance / fragment.getResources().getDimensionPixelSize(R.dimen.pull_refresh_header_height) - 0.3f) / 0.7f;
        // With a 200 px header, distance 60 gives 0, 130 gives 0.5 and 200 gives 1, while 0 gives
        // about -0.43. The value is passed on unclamped.
        fragment.shootRefreshView.setPullProgress(0, scale);
    }

    @Override
    public void onRefresh() {
        fragment.shootRefreshView.startRefreshing();
        fragment.refreshData();
    }

    @Override
    public void onPullEnable(boolean enabled) {

    }
}
