/*
 * Maps the pull distance on the session list to animation progress. When the refresh fires, it
 * starts the animation and reloads the sessions from scratch.
 */
package app.listener;

import com.zq.huolient.R;
import com.zq.huolient.base.SuperSwipeRefreshLayout;
import com.zq.huolient.homeui.SessionFragment;

public class SessionRefreshListener implements SuperSwipeRefreshLayout.OnPullRefreshListener {

    public final SessionFragment fragment;

    public SessionRefreshListener(SessionFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onPullDistance(int distance) {
        int totalHeight = fragment.getResources().getDimensionPixelSize(R.dimen.pull_refresh_header_height);
        // Progress begins after 30% of the header height. With a 200px header, a 60px pull gives
        // 0, 130px gives 0.5 and 200px gives 1.
        float alpha = ((float) distance / totalHeight - 0.3f) / 0.7f;
        fragment.shootView.setPullProgress(0, alpha);
    }

    @Override
    public void onPullEnable(boolean canRefresh) {
    }

    @Override
    public void onRefresh() {
        fragment.shootView.startRefreshing();
        fragment.loadSessions(true);
    }

}
