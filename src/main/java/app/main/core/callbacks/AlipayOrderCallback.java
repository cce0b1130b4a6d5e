/*
 * Receives the server's Alipay order for ChargeActivity and passes its order info to
 * PayResultManager to start the payment. If the order request fails, the error is only logged and
 * no payment starts.
 */
package app.main.core.callbacks;

import android.content.Context;

import com.zq.huolient.beans.AlipayResultBean;
import com.zq.huolient.interact.ChargeActivity;

import app.api.ProgressObserver;
import app.pay.PayResultManager;
import app.util.AppUtils;

public class AlipayOrderCallback extends ProgressObserver<AlipayResultBean> {

    public final ChargeActivity activity;

    public AlipayOrderCallback(ChargeActivity activity, Context context) {
        super(context);
        this.activity = activity;
    }

    @Override
    public void onSuccess(AlipayResultBean data) {
        PayResultManager.getInstance(activity).payByAlipay(activity, data.getOrder_info());
    }

    @Override
    public void onFailure(Throwable e, String errorMsg) {
        AppUtils.logError("onError: e:", e, " msg:", errorMsg, "mamz");
    }
}
