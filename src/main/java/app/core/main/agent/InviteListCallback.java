/*
 * Delivers one page of invite records to the paging code AgentBaseActivity shares with the income
 * and channel lists; success and failure both end there.
 */
package app.core.main.agent;

import android.content.Context;

import com.zq.huolient.agent.AgentInviteRecordActivity;
import com.zq.huolient.agent.AgentBaseActivity;
import com.zq.huolient.beans.InviteListBean;

import app.api.ProgressObserver;

/**
 * One page of invited users; reset replaces the rows, otherwise the page is appended.
 */
public class InviteListCallback extends ProgressObserver<InviteListBean> {

    public final AgentInviteRecordActivity activity;
    /**
     * The page mode chosen when the request was started; it is passed through untouched.
     */
    public final boolean reset;

    public InviteListCallback(AgentInviteRecordActivity activity, Context context, boolean reset) {
        super(context);
        this.activity = activity;
        this.reset = reset;
    }

    @Override
    public void onSuccess(InviteListBean bean) {
        AgentBaseActivity.showPage(activity, bean.getList(), reset);
    }

    @Override
    public void onFailure(Throwable e, String msg) {
        // Every failure, whatever its cause, takes this one path.
        AgentBaseActivity.showPageFailed(activity);
    }
}
