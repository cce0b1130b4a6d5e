/*
 * Passes the server's VIP day exchange info to AgentCenterActivity through setVipDayInfo; a failed
 * request changes nothing.
 */
package app.core.main.agent;

import android.content.Context;

import com.zq.huolient.agent.AgentCenterActivity;
import com.zq.huolient.beans.ExchangeVipDayBean;

import app.api.ProgressObserver;

public class VipDayCallback extends ProgressObserver<ExchangeVipDayBean> {

    public final AgentCenterActivity activity;

    public VipDayCallback(AgentCenterActivity activity, Context context) {
        super(context);
        this.activity = activity;
    }

    @Override
    public void onSuccess(ExchangeVipDayBean bean) {
        // The whole bean is handed over; no field is read here.
        AgentCenterActivity.setVipDayInfo(activity, bean);
    }

    @Override
    public void onFailure(Throwable e, String msg) {
    }
}
