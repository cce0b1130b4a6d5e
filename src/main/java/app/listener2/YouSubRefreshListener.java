/*
 * Maps pull distance to progress on the fragment's refresh header. On refresh it starts the header
 * animation and then calls loadPage(true).
 */
package app.listener2;

import com.zq.huolient.R;
import com.zq.huolient.base.SuperSwipeRefreshLayout;
import com.zq.huolient.longvideo.YouMoreNewSubFragment;

public class YouSubRefreshListener implements SuperSwipeRefreshLayout.OnPullRefreshListener {
    public final YouMoreNewSubFragment fragment;

    public YouSubRefreshListener(YouMoreNewSubFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onPullDistance(int dy) {
        float scrollTop = (float) dy / fragment.getResources().getDimensionPixelSize(R.dimen.pull_refresh_header_height);
        // Progress is zero at 30% of the header height. With a 200px header, dy 200 gives
        // (1-0.3)/0.7 = 1.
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
