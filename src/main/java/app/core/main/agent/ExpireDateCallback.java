/*
 * Shows the VIP end date on AgentCenterActivity once the request for it succeeds; the date string
 * from the bean is passed on unchanged.
 */
package app.core.main.agent;

import android.content.Context;

import com.zq.huolient.agent.AgentCenterActivity;
import com.zq.huolient.beans.ExpireDateBean;

import app.api.ProgressObserver;

public class ExpireDateCallback extends ProgressObserver<ExpireDateBean> {

    public final AgentCenterActivity activity;

    public ExpireDateCallback(AgentCenterActivity activity, Context context) {
        super(context);
        this.activity = activity;
    }

    @Override
    public void onSuccess(ExpireDateBean bean) {
        AgentCenterActivity.showVipEnd(activity, bean.getEnd_date());
    }

    /**
     * Failure changes nothing on screen.
     */
    @Override
    public void onFailure(Throwable e, String msg) {
    }
}
