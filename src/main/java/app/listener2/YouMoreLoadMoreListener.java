/*
 * Turns the adapter's load-more request into loadPage(false) on the more-list fragment.
 */
package app.listener2;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.zq.huolient.longvideo.YouMoreListFragment;

public class YouMoreLoadMoreListener implements BaseQuickAdapter.RequestLoadMoreListener {
    public final YouMoreListFragment fragment;

    public YouMoreLoadMoreListener(YouMoreListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onLoadMoreRequested() {
        fragment.loadPage(false);
    }
}
