package app.core.main.agent;

import android.content.Context;

import com.zq.huolient.agent.AgentInviteRecordActivity;
import com.zq.huolient.beans.InviteListBean;

import app.api.ProgressObserver;
import app.state.AppState;

/**
 * One page of invited users; reset replaces the rows, otherwise the page is appended.
 */
public class InviteListCallback extends ProgressObserver<InviteListBean> {

    public final AgentInviteRecordActivity activity;
    public final boolean reset;

    public InviteListCallback(AgentInviteRecordActivity activity, Context context, boolean reset) {
        super(context);
        this.activity = activity;
        this.reset = reset;
    }

    @Override
    public void onSuccess(InviteListBean bean) {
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
