/*
 * Turns the pull gesture of a SuperSwipeRefreshLayout into the header animation of a
 * BaseUserListActivity. On release it starts that header's refresh animation and calls
 * loadPage(true).
 */
package app.main.core.callbacks;

import com.zq.huolient.R;
import com.zq.huolient.base.SuperSwipeRefreshLayout;
import com.zq.huolient.interact.BaseUserListActivity;

public class PullRefreshListener implements SuperSwipeRefreshLayout.OnPullRefreshListener {

    public final BaseUserListActivity activity;

    public PullRefreshListener(BaseUserListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPullDistance(int distance) {
        int totalHeight = activity.getResources().getDimensionPixelSize(R.dimen.pull_refresh_header_height);
        // Same mapping as the other list headers: the first 30% of the pull draws nothing.
        float alpha = ((float) distance / totalHeight - BaseUserListActivity.PULL_RATIO) / (1 - BaseUserListActivity.PULL_RATIO);
        // Worked through: alpha is 0 when distance equals PULL_RATIO times totalHeight, 1 when
        // distance equals totalHeight, and negative for shorter pulls.
        activity.shootView.setPullProgress(0, alpha);
    }

    @Override
    public void onPullEnable(boolean enable) {
    }

    @Override
    public void onRefresh() {
        // The header starts animating before the request, so it is already running while the page
        // loads.
        activity.shootView.startRefreshing();
        activity.loadPage(true);
    }
}
