/*
 * Keeps one process-wide manager that starts WeChat or Alipay payments and sends each outcome to
 * every registered PayResultListener. WeChat answers arrive separately through onWechatPayResult,
 * while Alipay's answer comes back on the main thread from payByAlipay itself. Both paths map the
 * SDK's code to success, to cancel text or to failure text.
 */
package app.pay;

import android.app.Activity;
import android.content.Context;

import com.alipay.sdk.app.PayTask;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.zq.huolient.beans.WxPayResultBean;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * Hands a server order to the WeChat or Alipay SDK and passes the outcome on to the registered
 * listeners. Whether an order is paid is decided by the SDK's answer, never here.
 */
public class PayResultManager {

    /**
     * These are the Alipay resultStatus and WeChat errCode values treated as success or cancel;
     * any other value counts as failure.
     */
    public static final String ALIPAY_SUCCESS = "9000";
    public static final String ALIPAY_CANCEL = "6001";
    public static final int WECHAT_SUCCESS = 0;
    public static final int WECHAT_CANCEL = -2;

    private static PayResultManager instance;

    public final Context context;
    public final List<PayResultListener> listeners = new ArrayList<>();

    private PayResultManager(Context context) {
        // Keeping the application context stops the singleton from holding an Activity; later
        // getInstance calls reuse the first context.
        this.context = context.getApplicationContext();
    }

    public static synchronized PayResultManager getInstance(Context context) {
        if (instance == null) {
            instance = new PayResultManager(context);
        }
        return instance;
    }

    /**
     * A listener already registered is not added twice.
     */
    public void addListener(PayResultListener listener) {
        // The duplicate check uses equals, so registering the same listener twice still gives one
        // callback per outcome.
        if (!listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void payByWechat(WxPayResultBean order) {
        IWXAPI api = WXAPIFactory.createWXAPI(context, order.getAppid());
        api.registerApp(order.getAppid());
        PayReq req = new PayReq();
        req.appId = order.getAppid();
        req.partnerId = order.getPartnerid();
        req.prepayId = order.getPrepayid();
        req.packageValue = order.getPackageValue();
        req.nonceStr = order.getNoncestr();
        req.timeStamp = order.getTimestamp();
        req.sign = order.getSign();
        // A true return only means WeChat accepted the request; success or cancel arrives later
        // through onWechatPayResult.
        if (!api.sendReq(req)) {
            notifyFailure("微信支付启动失败");
        }
    }

    /**
     * PayTask blocks until the payment ends, so it runs off the main thread.
     */
    public void payByAlipay(Activity activity, String orderInfo) {
        // PayTask runs on the io scheduler and its result map is handled on the main thread; an
        // exception from PayTask reports failure instead of a result.
        Observable.fromCallable(() -> new PayTask(activity).payV2(orderInfo, true))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(result -> onAlipayResult(result),
                        e -> notifyFailure("支付失败"));
    }

    private void onAlipayResult(Map<String, String> result) {
        // A missing resultStatus is null and falls through to plain failure.
        String status = result.get("resultStatus");
        if (ALIPAY_SUCCESS.equals(status)) {
            notifySuccess();
        } else if (ALIPAY_CANCEL.equals(status)) {
            notifyFailure("支付已取消");
        } else {
            notifyFailure("支付失败");
        }
    }

    /**
     * The WeChat answer (PayResp.errCode) for the last request sent with payByWechat.
     */
    public void onWechatPayResult(int errCode) {
        if (errCode == WECHAT_SUCCESS) {
            notifySuccess();
        } else if (errCode == WECHAT_CANCEL) {
            notifyFailure("支付已取消");
        } else {
            notifyFailure("支付失败");
        }
    }

    private void notifySuccess() {
        // Iterating over a copy lets a listener add another listener during its callback without
        // disturbing the loop.
        for (PayResultListener listener : new ArrayList<>(listeners)) {
            listener.onPaySuccess();
        }
    }

    private void notifyFailure(String msg) {
        for (PayResultListener listener : new ArrayList<>(listeners)) {
            listener.onPayFailure(msg);
        }
    }
}
