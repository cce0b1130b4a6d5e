/*
 * Turns the adapter's load-more request into loadPage(false) on the fragment.
 */
package app.listener2;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.zq.huolient.longvideo.YouMoreNewSubFragment;

public class YouSubLoadMoreListener implements BaseQuickAdapter.RequestLoadMoreListener {
    public final YouMoreNewSubFragment fragment;

    public YouSubLoadMoreListener(YouMoreNewSubFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onLoadMoreRequested() {
        fragment.loadPage(false);
    }
}
