/*
 * Observer of the withdraw summary request for the record screen. On success it writes the
 * returned total and today's figure into two text views looked up by id.
 */
package shared.main.core.agent;

import android.content.Context;
import android.widget.TextView;

import com.zq.huolient.R;
import com.zq.huolient.agent.AgentWithdrawRecordActivity;
import com.zq.huolient.beans.WithdrawStateBean;

import app.api.ProgressObserver;

/**
 * Fills the header: the total on the left, today's count on the right.
 */
public class WithdrawStateCallback extends ProgressObserver<WithdrawStateBean> {

    public final AgentWithdrawRecordActivity activity;

    public WithdrawStateCallback(AgentWithdrawRecordActivity activity, Context context) {
        super(context);
        this.activity = activity;
    }

    @Override
    public void onSuccess(WithdrawStateBean bean) {
        ((TextView) activity.findViewById(R.id.total_income)).setText(bean.getTotal());
        ((TextView) activity.findViewById(R.id.total_income_count)).setText(bean.getToday());
    }

    /**
     * A failure leaves whatever the header already shows.
     */
    @Override
    public void onFailure(Throwable e, String msg) {
    }
}
