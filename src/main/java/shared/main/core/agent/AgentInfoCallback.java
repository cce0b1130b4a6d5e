/*
 * Observer of the agent info request tied to a withdraw screen: on success it stores the balance
 * on the activity and shows it in the balance view; a failure changes nothing.
 */
package shared.main.core.agent;

import android.content.Context;

import com.zq.huolient.agent.WithdrawBaseActivity;
import com.zq.huolient.beans.AgentInfoBean;

import app.api.ProgressObserver;

/**
 * Loads the agent balance for the withdraw screen.
 */
public class AgentInfoCallback extends ProgressObserver<AgentInfoBean> {

    public final WithdrawBaseActivity activity;

    public AgentInfoCallback(WithdrawBaseActivity activity, Context context) {
        super(context);
        this.activity = activity;
    }

    @Override
    public void onSuccess(AgentInfoBean bean) {
        activity.balance = bean.getBalance();
        activity.currentBalanceView.setText(activity.balance);
    }

    @Override
    public void onFailure(Throwable e, String msg) {
    }
}
