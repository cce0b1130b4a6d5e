/*
 * Load-more listener that calls loadMore on its video list fragment each time the adapter asks for
 * another page.
 */
package app.listener2;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.zq.huolient.longvideo.BaseYouVideoListFragment;

public class VideoListLoadMoreListener implements BaseQuickAdapter.RequestLoadMoreListener {

    public final BaseYouVideoListFragment fragment;

    public VideoListLoadMoreListener(BaseYouVideoListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onLoadMoreRequested() {
        fragment.loadMore();
    }
}
