/*
 * Drives the sub-collect fragment's shoot refresh header from pull gestures. The pull distance
 * becomes a progress value, and a triggered refresh starts the header animation and calls
 * loadData(true).
 */
package app.listener2;

import com.zq.huolient.R;
import com.zq.huolient.base.SuperSwipeRefreshLayout;
import com.zq.huolient.longvideo.YouSubCollectFragment;

public class SubCollectSwipeRefreshListener implements SuperSwipeRefreshLayout.OnPullRefreshListener {

    public final YouSubCollectFragment fragment;

    public SubCollectSwipeRefreshListener(YouSubCollectFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onPullDistance(int y) {
        // progress starts once the pull passes 30% of the header height
        float scale = ((float) y / fragment.getResources().getDimensionPixelSize(R.dimen.pull_refresh_header_height) - 0.3f) / 0.7f;
        // With a 100 px header, y = 30 gives 0, y = 65 gives 0.5 and y = 100 gives 1. Shorter
        // pulls give negative values and longer ones exceed 1, because scale is not clamped.
        fragment.shootRefreshView.setPullProgress(0, scale);
    }

    @Override
    public void onRefresh() {
        // The header animation starts before the load is issued.
        fragment.shootRefreshView.startRefreshing();
        fragment.loadData(true);
    }

    @Override
    public void onPullEnable(boolean enabled) {

    }
}
