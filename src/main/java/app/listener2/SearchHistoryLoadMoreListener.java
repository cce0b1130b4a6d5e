/*
 * Passes the adapter's load-more request straight to the static loadMore of the history fragment
 * it holds. It keeps no paging state of its own between calls.
 */
package app.listener2;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.zq.huolient.longvideo.YouSearchHistoryFragment;

/**
 * Adapter load-more hook. Delegates entirely to YouSearchHistoryFragment.loadMore.
 */
public class SearchHistoryLoadMoreListener implements BaseQuickAdapter.RequestLoadMoreListener {
    public final YouSearchHistoryFragment fragment;

    public SearchHistoryLoadMoreListener(YouSearchHistoryFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onLoadMoreRequested() {
        YouSearchHistoryFragment.loadMore(fragment);
    }
}
