/*
 * Connects the pull-to-refresh layout to YouSubSubFragment. Releasing the pull starts the header
 * animation and reloads from scratch; each pull step turns the distance into progress for the
 * header.
 */
package app.listener2;

import com.zq.huolient.R;
import com.zq.huolient.base.SuperSwipeRefreshLayout;
import com.zq.huolient.longvideo.YouSubSubFragment;

public class SubRefreshListener implements SuperSwipeRefreshLayout.OnPullRefreshListener {

    public final YouSubSubFragment fragment;

    public SubRefreshListener(YouSubSubFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onRefresh() {
        fragment.shootRefreshView.startRefreshing();
        // 是刷新
        fragment.loadData(true);
    }

    @Override
    public void onPullDistance(int distance) {
        float pullHeight = fragment.getResources().getDimensionPixelSize(R.dimen.pull_refresh_header_height);
        // 将下拉比例中超过 0.3 的部分映射到 0~1
        float realFraction = ((float) distance / pullHeight - 0.3f) / 0.7f;
        fragment.shootRefreshView.setPullProgress(0, realFraction);
    }

    @Override
    public void onPullEnable(boolean enable) {

    }
}
