/*
 * Forwards the list's load-more request to DynamicFragment.loadMore for the held fragment and does
 * no paging work of its own.
 */
package app.listener;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.zq.huolient.homeui.DynamicFragment;

public class DynamicLoadMoreListener implements BaseQuickAdapter.RequestLoadMoreListener {

    public final DynamicFragment fragment;

    public DynamicLoadMoreListener(DynamicFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onLoadMoreRequested() {
        DynamicFragment.loadMore(fragment);
    }

}
