/*
 * Load-more footer view for the adapter library that supplies the app's own layout resource and
 * the ids of its loading, load-failed and load-ended child views inside that layout.
 */
package app.adapter;

import com.zq.huolient.R;

import com.chad.library.adapter.base.loadmore.LoadMoreView;

public class LoadMoreViewIds extends LoadMoreView {
    @Override
    public int getLayoutId() {
        return R.layout.my_view_load_more;
    }

    @Override
    public int getLoadEndViewId() {
        return R.id.load_more_load_end_view;
    }

    @Override
    public int getLoadFailViewId() {
        return R.id.load_more_load_fail_view;
    }

    @Override
    public int getLoadingViewId() {
        return R.id.load_more_loading_view;
    }
}
