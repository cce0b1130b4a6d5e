package app.core.main.agent;

import android.content.Context;

import com.zq.huolient.agent.AgentChannelActivity;
import com.zq.huolient.beans.ChannelListBean;

import app.api.ProgressObserver;
import app.state.AppState;

/**
 * One page of sub-channels; reset replaces the rows, otherwise the page is appended.
 */
public class ChannelListCallback extends ProgressObserver<ChannelListBean> {

    public final AgentChannelActivity activity;
    public final boolean reset;

    public ChannelListCallback(AgentChannelActivity activity, Context context, boolean reset) {
        super(context);
        this.activity = activity;
        this.reset = reset;
    }

    @Override
    public void onSuccess(ChannelListBean bean) {
        if (reset) {
            activity.adapter.setNewData(bean.getList());
        } else {
            activity.adapter.addData(bean.getList());
        }
        if (bean.getList().size() == AppState.PAGE_SIZE) {
            activity.adapter.loadMoreComplete();
        } else {
            activity.adapter.loadMoreEnd(false);
        }
        activity.refreshLayout.setRefreshing(false);
        activity.shootRefreshView.reset();
    }

    @Override
    public void onFailure(Throwable e, String msg) {
        activity.refreshLayout.setRefreshing(false);
        activity.shootRefreshView.reset();
        activity.adapter.loadMoreFail();
    }
}
