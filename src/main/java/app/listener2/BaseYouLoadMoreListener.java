/*
 * Forwards the adapter's load-more request to the static BaseYouListFragment.loadMore, passing the
 * fragment given at construction.
 */
package app.listener2;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.zq.huolient.longvideo.BaseYouListFragment;

public class BaseYouLoadMoreListener implements BaseQuickAdapter.RequestLoadMoreListener {
    public final BaseYouListFragment fragment;

    public BaseYouLoadMoreListener(BaseYouListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onLoadMoreRequested() {
        BaseYouListFragment.loadMore(fragment);
    }
}
