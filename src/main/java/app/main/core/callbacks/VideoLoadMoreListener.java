/*
 * Forwards the adapter's load-more request to BasePersonalVideoFragment.loadMore(), the video-list
 * counterpart of UserListLoadMoreListener, and keeps no state.
 */
package app.main.core.callbacks;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.zq.huolient.interact.BasePersonalVideoFragment;

public class VideoLoadMoreListener implements BaseQuickAdapter.RequestLoadMoreListener {

    public final BasePersonalVideoFragment fragment;

    public VideoLoadMoreListener(BasePersonalVideoFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onLoadMoreRequested() {
        fragment.loadMore();
    }
}
