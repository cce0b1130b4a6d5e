/*
 * Drives a list fragment's pull-to-refresh header. The pull distance sets the header's progress,
 * and a refresh starts the header animation and calls loadData(true).
 */
package app.listener2;

import com.zq.huolient.R;
import com.zq.huolient.base.SuperSwipeRefreshLayout;
import com.zq.huolient.longvideo.BaseYouListFragment;

public class BaseYouRefreshListener implements SuperSwipeRefreshLayout.OnPullRefreshListener {
    public final BaseYouListFragment fragment;

    public BaseYouRefreshListener(BaseYouListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onPullDistance(int dy) {
        float scrollTop = (float) dy / fragment.getResources().getDimensionPixelSize(R.dimen.pull_refresh_header_height);
        // Progress starts at 30% of the header height. With a 100px header, dy 65 gives 0.65, then
        // (0.65-0.3)/0.7 = 0.5; a dy under 30px gives a negative value.
        float scrollRatio = (scrollTop - .3f) / .7f;
        fragment.shootRefreshView.setPullProgress(0f, scrollRatio);
    }

    @Override
    public void onRefresh() {
        fragment.shootRefreshView.startRefreshing();
        fragment.loadData(true);
    }

    @Override
    public void onPullEnable(boolean isRefresh) {

    }
}
