/*
 * Applies the server's subscription check to YouChannelActivity by making either its unsubscribe
 * button or its subscribe button visible. A failed check is only logged, so both buttons keep
 * their current visibility.
 */
package app.listener2;

import android.content.Context;
import android.view.View;

import com.zq.huolient.beans.IsSubBean;
import com.zq.huolient.longvideo.YouChannelActivity;

import app.api.ProgressObserver;
import app.util.AppUtils;

public class YouChannelSubStatusCallback extends ProgressObserver<IsSubBean> {
    /**
     * The activity whose buttons are changed. Its buttons are reached through YouChannelActivity's
     * static getters.
     */
    public final YouChannelActivity activity;

    public YouChannelSubStatusCallback(YouChannelActivity activity, Context context) {
        super(context);
        this.activity = activity;
    }


    @Override
    public void onSuccess(IsSubBean bean) {
        // Only "1" counts as subscribed. Anything else, null included, shows the subscribe button.
        // Neither branch hides the other button.
        if ("1".equals(bean.getIs_sub())) {
            YouChannelActivity.getUnsubscribeButton(activity).setVisibility(View.VISIBLE);
        } else {
            YouChannelActivity.getSubscribeButton(activity).setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onFailure(Throwable e, String msg) {
        AppUtils.logError("onError: e:", e, " msg:", msg, "mamz");
    }
}
