/*
 * Reports the outcome of a subscribe request. Success shows a "subscribed" toast whatever the
 * response body holds; failure is only logged, with nothing shown to the user.
 */
package app.listener2;

import android.content.Context;

import com.zq.huolient.longvideo.YouSubSubFragment;

import app.api.ProgressObserver;
import app.common.ui.ToastUtil;
import app.util.AppUtils;

public class SubscribeCallback extends ProgressObserver<Object> {

    public final YouSubSubFragment fragment;

    public SubscribeCallback(YouSubSubFragment fragment, Context context) {
        super(context);
        this.fragment = fragment;
    }

    @Override
    public void onSuccess(Object bean) {
        ToastUtil.show("订阅成功");
    }

    @Override
    public void onFailure(Throwable e, String msg) {
        AppUtils.logError("onError: e:", e, " msg:", msg, "mamz");
    }
}
