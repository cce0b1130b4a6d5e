/*
 * Mirror of the subscribe handler, for unsubscribe requests on YouChannelActivity. Success shows
 * the subscribe button and hides unsubscribe. Failure is only logged, so the buttons change only
 * after the server confirms.
 */
package app.listener2;

import android.content.Context;
import android.view.View;

import com.zq.huolient.longvideo.YouChannelActivity;

import app.api.ProgressObserver;
import app.util.AppUtils;

public class YouChannelUnsubscribeCallback extends ProgressObserver<Object> {
    public final YouChannelActivity activity;

    public YouChannelUnsubscribeCallback(YouChannelActivity activity, Context context) {
        super(context);
        this.activity = activity;
    }

    @Override
    public void onSuccess(Object s) {
        YouChannelActivity.getSubscribeButton(activity).setVisibility(View.VISIBLE);
        YouChannelActivity.getUnsubscribeButton(activity).setVisibility(View.GONE);
    }

    @Override
    public void onFailure(Throwable e, String msg) {
        AppUtils.logError("onError: e:", e, " msg:", msg, "mamz");
    }
}
