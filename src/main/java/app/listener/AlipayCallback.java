/*
 * Turns the server's Alipay order into a payment on MemberActivity: the returned order info is
 * given to PayResultManager after the activity's pay listener is registered.
 */
package app.listener;

import android.content.Context;

import com.zq.huolient.beans.AlipayResultBean;
import com.zq.huolient.homeui.MemberActivity;

import app.api.ProgressObserver;
import app.pay.PayResultManager;
import app.util.AppUtils;

public class AlipayCallback extends ProgressObserver<AlipayResultBean> {

    public final MemberActivity activity;

    public AlipayCallback(MemberActivity activity, Context context) {
        super(context);
        this.activity = activity;
    }

    @Override
    public void onSuccess(AlipayResultBean data) {
        // The listener is registered before the order goes to Alipay, so no answer is missed.
        MemberActivity.registerPayListener(activity);
        PayResultManager.getInstance(activity).payByAlipay(activity, data.getOrder_info());
    }

    @Override
    public void onFailure(Throwable e, String errorMsg) {
        // A failed order request is only logged; no listener is registered and no payment starts.
        AppUtils.logError("onError: e:", e, " msg:", errorMsg, "mamz");
    }
}
