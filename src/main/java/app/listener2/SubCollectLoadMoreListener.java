/*
 * Load-more listener that passes each adapter request on to YouSubCollectFragment's static
 * loadMore, using the fragment it was built with.
 */
package app.listener2;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.zq.huolient.longvideo.YouSubCollectFragment;

public class SubCollectLoadMoreListener implements BaseQuickAdapter.RequestLoadMoreListener {

    public final YouSubCollectFragment fragment;

    public SubCollectLoadMoreListener(YouSubCollectFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onLoadMoreRequested() {
        YouSubCollectFragment.loadMore(fragment);
    }
}
