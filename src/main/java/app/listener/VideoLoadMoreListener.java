/*
 * Hands the video list's load-more request to BaseVideoListFragment.loadMore for the held
 * fragment, without any paging work of its own.
 */
package app.listener;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.zq.huolient.homeui.BaseVideoListFragment;

public class VideoLoadMoreListener implements BaseQuickAdapter.RequestLoadMoreListener {

    public final BaseVideoListFragment fragment;

    public VideoLoadMoreListener(BaseVideoListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onLoadMoreRequested() {
        BaseVideoListFragment.loadMore(fragment);
    }

}
