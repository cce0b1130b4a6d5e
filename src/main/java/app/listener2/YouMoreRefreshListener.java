/*
 * Maps pull distance to refresh-header progress on the more-list fragment. On refresh it starts
 * the header animation and calls loadPage(true).
 */
package app.listener2;

import com.zq.huolient.R;
import com.zq.huolient.base.SuperSwipeRefreshLayout;
import com.zq.huolient.longvideo.YouMoreListFragment;

public class YouMoreRefreshListener implements SuperSwipeRefreshLayout.OnPullRefreshListener {
    public final YouMoreListFragment fragment;

    public YouMoreRefreshListener(YouMoreListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onPullDistance(int dy) {
        float scrollTop = (float) dy / fragment.getResources().getDimensionPixelSize(R.dimen.pull_refresh_header_height);
        // Progress is 0 at 30% of the header height and 1 at full height. A dy equal to the header
        // height gives (1-0.3)/0.7 = 1.
        float scrollRatio = (scrollTop - .3f) / .7f;
        fragment.refreshView.setPullProgress(0f, scrollRatio);
    }

    @Override
    public void onRefresh() {
        fragment.refreshView.startRefreshing();
        fragment.loadPage(true);
    }

    @Override
    public void onPullEnable(boolean isRefresh) {

    }
}
