/*
 * Forwards the adapter's load-more request to BaseUserListActivity.loadMore() and keeps no state
 * of its own.
 */
package app.main.core.callbacks;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.zq.huolient.interact.BaseUserListActivity;

public class UserListLoadMoreListener implements BaseQuickAdapter.RequestLoadMoreListener {

    public final BaseUserListActivity activity;

    public UserListLoadMoreListener(BaseUserListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onLoadMoreRequested() {
        activity.loadMore();
    }
}
