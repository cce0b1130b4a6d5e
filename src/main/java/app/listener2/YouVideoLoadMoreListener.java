/*
 * Forwards the adapter's load-more request to the video list view's own loadMore.
 */
package app.listener2;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.zq.huolient.longvideo.YouVideoListView;

public class YouVideoLoadMoreListener implements BaseQuickAdapter.RequestLoadMoreListener {
    public final YouVideoListView view;

    public YouVideoLoadMoreListener(YouVideoListView view) {
        this.view = view;
    }

    @Override
    public void onLoadMoreRequested() {
        view.loadMore();
    }
}
