/*
 * Bridges the list adapter's load-more event to AgentBaseActivity, which fetches the following
 * page; it holds no paging state of its own.
 */
package app.core.main.agent;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.zq.huolient.agent.AgentBaseActivity;

public class LoadMoreListener implements BaseQuickAdapter.RequestLoadMoreListener {

    public final AgentBaseActivity activity;

    public LoadMoreListener(AgentBaseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onLoadMoreRequested() {
        AgentBaseActivity.loadNextPage(activity);
    }
}
