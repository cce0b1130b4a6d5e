// Stand-in for BaseRecyclerViewAdapterHelper's SimpleLoadMoreView (2.9.x): the default load-more footer that
// BaseQuickAdapter uses until setLoadMoreView is called (layout quick_view_load_more).
package com.chad.library.adapter.base.loadmore;

import com.chad.library.R;

/**
 * Supplies the library's default footer layout and its three state-view ids.
 */
public final class SimpleLoadMoreView extends LoadMoreView {

    @Override
    public int getLayoutId() {
        return R.layout.quick_view_load_more;
    }

    @Override
    protected int getLoadingViewId() {
        return R.id.load_more_loading_view;
    }

    @Override
    protected int getLoadFailViewId() {
        return R.id.load_more_load_fail_view;
    }

    @Override
    protected int getLoadEndViewId() {
        return R.id.load_more_load_end_view;
    }
}
