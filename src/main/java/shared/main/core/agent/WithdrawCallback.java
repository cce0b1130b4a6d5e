/*
 * Observer of a withdraw application. On success it shows a long toast, empties the amount field
 * and calls loadBalance on the same activity, so the new balance is fetched. A failure does
 * nothing here.
 */
package shared.main.core.agent;

import android.content.Context;

import com.zq.huolient.agent.WithdrawBaseActivity;

import app.api.ProgressObserver;

/**
 * Result of a withdraw application; on success the balance is loaded again.
 */
public class WithdrawCallback extends ProgressObserver<Object> {

    public final WithdrawBaseActivity activity;

    public WithdrawCallback(WithdrawBaseActivity activity, Context context) {
        super(context);
        this.activity = activity;
    }

    @Override
    public void onSuccess(Object bean) {
        activity.showLongToast("提现申请已提交");
        activity.moneyEdit.setText("");
        activity.loadBalance();
    }

    @Override
    public void onFailure(Throwable e, String msg) {
    }
}
