/*
 * Turns the pull distance on a video list into animation progress. When the pull triggers a
 * refresh, it starts the animation and calls loadData(true).
 */
package app.listener;

import com.zq.huolient.R;
import com.zq.huolient.base.SuperSwipeRefreshLayout;
import com.zq.huolient.homeui.BaseVideoListFragment;

/** 刷新动画状态监听器 **/
public class VideoRefreshListener implements SuperSwipeRefreshLayout.OnPullRefreshListener {

    public final BaseVideoListFragment fragment;

    public VideoRefreshListener(BaseVideoListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onPullDistance(int distance) {
        int totalHeight = fragment.getResources().getDimensionPixelSize(R.dimen.pull_refresh_header_height);
        // The first 30% of the header height yields no progress. With a 120px header, a 36px pull
        // gives 0, 78px gives 0.5 and 120px gives 1.
        float alpha = ((float) distance / totalHeight - 0.3f) / 0.7f;
        fragment.shootRefreshView.setPullProgress(0, alpha);
    }

    @Override
    public void onPullEnable(boolean canRefresh) {
    }

    @Override
    public void onRefresh() {
        fragment.shootRefreshView.startRefreshing();
        fragment.loadData(true);
    }

}
