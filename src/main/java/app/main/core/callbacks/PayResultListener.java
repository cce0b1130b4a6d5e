/*
 * Turns payment results into feedback on ChargeActivity. Success shows a toast and calls
 * queryPayInfo to refresh the balance, and failure shows the message it was given.
 */
package app.main.core.callbacks;

import com.zq.huolient.interact.ChargeActivity;

/**
 * This class has the same simple name as the interface it implements, so the interface is written
 * fully qualified.
 */
public class PayResultListener implements app.pay.PayResultListener {

    public final ChargeActivity activity;

    public PayResultListener(ChargeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPaySuccess() {
        activity.showShortToast("支付成功");
        activity.queryPayInfo();
    }

    @Override
    public void onPayFailure(String msg) {
        activity.showShortToast(msg);
    }
}
