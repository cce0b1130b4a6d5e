/*
 * Observer of one page of withdraw records. The reset flag fixed at construction is passed to
 * AgentBaseActivity.showPage, which decides whether the page replaces the rows or is added to
 * them.
 */
package shared.main.core.agent;

import android.content.Context;

import com.zq.huolient.agent.AgentWithdrawRecordActivity;
import com.zq.huolient.agent.AgentBaseActivity;
import com.zq.huolient.beans.WithDrawListBean;

import app.api.ProgressObserver;

/**
 * One page of withdrawals; reset replaces the rows, otherwise the page is appended.
 */
public class WithdrawListCallback extends ProgressObserver<WithDrawListBean> {

    public final AgentWithdrawRecordActivity activity;
    public final boolean reset;

    public WithdrawListCallback(AgentWithdrawRecordActivity activity, Context context, boolean reset) {
        super(context);
        this.activity = activity;
        this.reset = reset;
    }

    @Override
    public void onSuccess(WithDrawListBean bean) {
        AgentBaseActivity.showPage(activity, bean.getList(), reset);
    }

    @Override
    public void onFailure(Throwable e, String msg) {
        // Failures go to showPageFailed, unlike the other agent callbacks, which ignore them.
        AgentBaseActivity.showPageFailed(activity);
    }
}
