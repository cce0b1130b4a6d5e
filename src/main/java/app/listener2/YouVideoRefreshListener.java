/*
 * Maps pull distance to header progress on the video list view. On refresh it starts the header
 * animation and calls the view's onRefreshClick.
 */
package app.listener2;

import com.zq.huolient.R;
import com.zq.huolient.base.SuperSwipeRefreshLayout;
import com.zq.huolient.longvideo.YouVideoListView;

public class YouVideoRefreshListener implements SuperSwipeRefreshLayout.OnPullRefreshListener {
    public final YouVideoListView view;

    public YouVideoRefreshListener(YouVideoListView view) {
        this.view = view;
    }

    @Override
    public void onPullDistance(int dy) {
        // Here the view supplies the resources. Progress reaches 0 at 30% of the header height and
        // 1 at full height.
        float scrollTop = (float) dy / view.getResources().getDimensionPixelSize(R.dimen.pull_refresh_header_height);
        float scrollRatio = (scrollTop - .3f) / .7f;
        view.shootRefreshView.setPullProgress(0f, scrollRatio);
    }

    @Override
    public void onRefresh() {
        view.shootRefreshView.startRefreshing();
        view.onRefreshClick();
    }

    @Override
    public void onPullEnable(boolean isRefresh) {

    }
}
