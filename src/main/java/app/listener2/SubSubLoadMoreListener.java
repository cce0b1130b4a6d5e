/*
 * Load-more listener that passes each adapter request on to YouSubSubFragment's static loadMore,
 * using the stored fragment.
 */
package app.listener2;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.zq.huolient.longvideo.YouSubSubFragment;

public class SubSubLoadMoreListener implements BaseQuickAdapter.RequestLoadMoreListener {
    public final YouSubSubFragment fragment;

    public SubSubLoadMoreListener(YouSubSubFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onLoadMoreRequested() {
        YouSubSubFragment.loadMore(fragment);
    }
}
