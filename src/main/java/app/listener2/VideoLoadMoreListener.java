/*
 * Forwards the adapter's load-more request to the video list fragment, which loads further data
 * with its current parameters.
 */
package app.listener2;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.zq.huolient.longvideo.BaseYouMoreVideoListFragment;

public class VideoLoadMoreListener implements BaseQuickAdapter.RequestLoadMoreListener {
    public final BaseYouMoreVideoListFragment videoFragment;

    public VideoLoadMoreListener(BaseYouMoreVideoListFragment videoFragment) {
        this.videoFragment = videoFragment;
    }

    @Override
    public void onLoadMoreRequested() {
        videoFragment.loadDataWithParams();
    }
}
