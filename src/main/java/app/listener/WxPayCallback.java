/*
 * Handles the order reply of a payment on the member screen. The activity registers its payment
 * listener, and then the reply goes to PayResultManager's payByWechat. A failed order request is
 * only logged, so no listener is registered and no payment starts.
 */
package app.listener;

import android.content.Context;

import com.zq.huolient.beans.WxPayResultBean;
import com.zq.huolient.homeui.MemberActivity;

import app.api.ProgressObserver;
import app.pay.PayResultManager;
import app.util.AppUtils;

public class WxPayCallback extends ProgressObserver<WxPayResultBean> {

    public final MemberActivity activity;

    public WxPayCallback(MemberActivity activity, Context context) {
        super(context);
        this.activity = activity;
    }

    @Override
    public void onSuccess(WxPayResultBean data) {
        // The listener is registered before the order goes to WeChat, so no answer is missed.
        MemberActivity.registerPayListener(activity);
        // getInstance is given the activity as its context.
        PayResultManager.getInstance(activity).payByWechat(data);
    }

    @Override
    public void onFailure(Throwable e, String errorMsg) {
        AppUtils.logError("onError: e:", e, " msg:", errorMsg, "mamz");
    }
}
