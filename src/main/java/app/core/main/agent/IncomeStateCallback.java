/*
 * Writes the income totals from the server into AgentMoneyRecordActivity's header, reusing the
 * same two view ids the channel and invite headers use.
 */
package app.core.main.agent;

import android.content.Context;
import android.widget.TextView;

import com.zq.huolient.R;
import com.zq.huolient.agent.AgentMoneyRecordActivity;
import com.zq.huolient.beans.IncomeStateBean;

import app.api.ProgressObserver;

/**
 * Fills the header: the total on the left, today's count on the right.
 */
public class IncomeStateCallback extends ProgressObserver<IncomeStateBean> {

    public final AgentMoneyRecordActivity activity;

    public IncomeStateCallback(AgentMoneyRecordActivity activity, Context context) {
        super(context);
        this.activity = activity;
    }

    /**
     * Unlike the channel header, nothing is stored on the activity; the figures live only in the
     * text views.
     */
    @Override
    public void onSuccess(IncomeStateBean bean) {
        ((TextView) activity.findViewById(R.id.total_income)).setText(bean.getTotal());
        ((TextView) activity.findViewById(R.id.total_income_count)).setText(bean.getToday());
    }

    /**
     * No fallback text on failure.
     */
    @Override
    public void onFailure(Throwable e, String msg) {
    }
}
