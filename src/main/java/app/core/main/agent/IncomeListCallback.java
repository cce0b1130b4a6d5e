/*
 * Feeds one page of the money record list into AgentBaseActivity's paging code, the same path the
 * channel and invite lists take, and reports a failed page there too.
 */
package app.core.main.agent;

import android.content.Context;

import com.zq.huolient.agent.AgentMoneyRecordActivity;
import com.zq.huolient.agent.AgentBaseActivity;
import com.zq.huolient.beans.IncomeListBean;

import app.api.ProgressObserver;

/**
 * One page of income records; reset replaces the rows, otherwise the page is appended.
 */
public class IncomeListCallback extends ProgressObserver<IncomeListBean> {

    public final AgentMoneyRecordActivity activity;
    /**
     * Carried from the request to showPage unchanged, so each request needs its own instance.
     */
    public final boolean reset;

    public IncomeListCallback(AgentMoneyRecordActivity activity, Context context, boolean reset) {
        super(context);
        this.activity = activity;
        this.reset = reset;
    }

    @Override
    public void onSuccess(IncomeListBean bean) {
        AgentBaseActivity.showPage(activity, bean.getList(), reset);
    }

    @Override
    public void onFailure(Throwable e, String msg) {
        AgentBaseActivity.showPageFailed(activity);
    }
}
