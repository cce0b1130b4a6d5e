/*
 * Result handler for a subscribe request made from YouMoreNewSubFragment. It uses no response
 * data, only whether the call succeeded.
 */
package app.listener2;

import android.content.Context;

import com.zq.huolient.longvideo.YouMoreNewSubFragment;

import app.api.ProgressObserver;
import app.common.ui.ToastUtil;
import app.util.AppUtils;

/**
 * Subscribe request handler. Success shows a toast and failure is only logged, so the fragment is
 * unchanged either way.
 */
public class YouSubSubscribeCallback extends ProgressObserver<Object> {
    public final YouMoreNewSubFragment fragment;

    public YouSubSubscribeCallback(YouMoreNewSubFragment fragment, Context context) {
        super(context);
        this.fragment = fragment;
    }

    @Override
    public void onSuccess(Object data) {
        // The toast reads "subscription succeeded". The list itself is not reloaded.
        ToastUtil.show("订阅成功");
    }

    @Override
    public void onFailure(Throwable e, String msg) {
        AppUtils.logError("onError: e:", e, " msg:", msg, "mamz");
    }
}
