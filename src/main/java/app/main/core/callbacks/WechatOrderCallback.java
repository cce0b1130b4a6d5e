/*
 * Receives the WeChat order the server creates for a ChargeActivity and hands it to
 * PayResultManager, which launches the payment. The payment's outcome reaches listeners through
 * PayResultManager, not through this callback.
 */
package app.main.core.callbacks;

import android.content.Context;

import com.zq.huolient.beans.WxPayResultBean;
import com.zq.huolient.interact.ChargeActivity;

import app.api.ProgressObserver;
import app.pay.PayResultManager;
import app.util.AppUtils;

public class WechatOrderCallback extends ProgressObserver<WxPayResultBean> {

    public final ChargeActivity activity;

    public WechatOrderCallback(ChargeActivity activity, Context context) {
        super(context);
        this.activity = activity;
    }

    @Override
    public void onSuccess(WxPayResultBean data) {
        PayResultManager.getInstance(activity).payByWechat(data);
    }

    @Override
    public void onFailure(Throwable e, String errorMsg) {
        // A failed order request is only logged; PayResultManager's listeners are not told about
        // it.
        AppUtils.logError("onError: e:", e, " msg:", errorMsg, "mamz");
    }
}
