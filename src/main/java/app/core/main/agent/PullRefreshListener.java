/*
 * Drives an agent list's pull-to-refresh header: pull distance sets the shoot view's progress, and
 * a release starts its animation and reloads the list with reset set.
 */
package app.core.main.agent;

import com.zq.huolient.R;
import com.zq.huolient.agent.AgentBaseActivity;
import com.zq.huolient.base.SuperSwipeRefreshLayout;

public class PullRefreshListener implements SuperSwipeRefreshLayout.OnPullRefreshListener {

    public final AgentBaseActivity activity;

    public PullRefreshListener(AgentBaseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPullDistance(int distance) {
        int totalHeight = activity.getResources().getDimensionPixelSize(R.dimen.pull_refresh_header_height);
        // Same mapping as the other list headers: the first 30% of the pull draws nothing.
        float alpha = ((float) distance / totalHeight - 0.3f) / 0.7f;
        // Example: with a 200 px header, a 130 px pull gives (0.65 - 0.3) / 0.7 = 0.5, and a full
        // 200 px pull gives 1.
        activity.shootRefreshView.setPullProgress(0, alpha);
    }

    @Override
    public void onPullEnable(boolean enable) {
    }

    @Override
    public void onRefresh() {
        activity.shootRefreshView.startRefreshing();
        activity.loadPage(true);
    }
}
