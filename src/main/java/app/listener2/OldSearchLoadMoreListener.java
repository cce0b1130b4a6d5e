/*
 * Bridges the adapter's load-more request to the old search result fragment, which runs its search
 * again with its current parameters when the list reaches its end.
 */
package app.listener2;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.zq.huolient.longvideo.YouSearchResultFragmentOld;

public class OldSearchLoadMoreListener implements BaseQuickAdapter.RequestLoadMoreListener {
    public final YouSearchResultFragmentOld oldSearchFragment;

    public OldSearchLoadMoreListener(YouSearchResultFragmentOld oldSearchFragment) {
        this.oldSearchFragment = oldSearchFragment;
    }

    @Override
    public void onLoadMoreRequested() {
        oldSearchFragment.searchWithParams();
    }
}
