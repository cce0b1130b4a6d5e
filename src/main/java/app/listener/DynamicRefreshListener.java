/*
 * Drives the dynamic feed's pull-to-refresh animation from the pull distance, and starts a full
 * reload with loadData(true) once the refresh fires.
 */
package app.listener;

import com.zq.huolient.R;
import com.zq.huolient.base.SuperSwipeRefreshLayout;
import com.zq.huolient.homeui.DynamicFragment;

/** 刷新动画状态监听器 **/
public class DynamicRefreshListener implements SuperSwipeRefreshLayout.OnPullRefreshListener {

    public final DynamicFragment fragment;

    public DynamicRefreshListener(DynamicFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onPullDistance(int distance) {
        // 以高度来计算下拉百分比，再获得对应的进度
        int totalHeight = fragment.getResources().getDimensionPixelSize(R.dimen.pull_refresh_header_height);
        // Progress starts only after 30% of the header height. With a 100px header, a 30px pull
        // gives 0, 65px gives 0.5 and 100px gives 1, while shorter pulls give negative values.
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
