/*
 * Feeds pull distance on a video list to its refresh header and, on refresh, starts the header
 * animation and reloads the list.
 */
package app.listener2;

import com.zq.huolient.R;
import com.zq.huolient.base.SuperSwipeRefreshLayout;
import com.zq.huolient.longvideo.BaseYouMoreVideoListFragment;

public class VideoRefreshListener implements SuperSwipeRefreshLayout.OnPullRefreshListener {
    public final BaseYouMoreVideoListFragment videoFragment;

    public VideoRefreshListener(BaseYouMoreVideoListFragment videoFragment) {
        this.videoFragment = videoFragment;
    }

    @Override
    public void onPullDistance(int distance) {
        float percent = (float) distance / videoFragment.getResources().getDimensionPixelSize(R.dimen.pull_refresh_header_height);
        // Example: pulling 44% of the header height gives (0.44-0.3)/0.7 = 0.2 progress.
        percent = (percent - 0.3f) / (1f - 0.3f);//progress starts after 30% of the header height
        videoFragment.shootRefreshView.setPullProgress(0f, percent);
    }

    @Override
    public void onPullEnable(boolean b) {

    }

    @Override
    public void onRefresh() {
        videoFragment.shootRefreshView.startRefreshing();
        // Unlike the history and task listeners, no refresh flag is passed here.
        videoFragment.loadData();
    }


}
