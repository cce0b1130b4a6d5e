/*
 * Bridges the adapter's load-more request to the static loadMore of the fragment it was built
 * with. It keeps no page counter or loading flag of its own.
 */
package app.listener2;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.zq.huolient.longvideo.BaseYouMoreListFragment;

/**
 * Adapter load-more hook. Paging is left entirely to BaseYouMoreListFragment.loadMore.
 */
public class LoadMoreListener implements BaseQuickAdapter.RequestLoadMoreListener {
    public final BaseYouMoreListFragment fragment;

    public LoadMoreListener(BaseYouMoreListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onLoadMoreRequested() {
        // Called by the adapter each time it asks for the next page.
        BaseYouMoreListFragment.loadMore(fragment);
    }
}
