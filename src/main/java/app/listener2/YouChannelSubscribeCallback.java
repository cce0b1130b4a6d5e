/*
 * Result handler for a subscribe request sent from YouChannelActivity. It swaps the two buttons
 * once the call succeeds.
 */
package app.listener2;

import android.content.Context;
import android.view.View;

import com.zq.huolient.longvideo.YouChannelActivity;

import app.api.ProgressObserver;
import app.util.AppUtils;

/**
 * Success hides the subscribe button and shows unsubscribe. Failure changes neither, so the
 * buttons move only once the server confirms.
 */
public class YouChannelSubscribeCallback extends ProgressObserver<Object> {
    public final YouChannelActivity activity;

    public YouChannelSubscribeCallback(YouChannelActivity activity, Context context) {
        super(context);
        this.activity = activity;
    }

    @Override
    public void onSuccess(Object s) {
        // GONE is used rather than INVISIBLE, so the hidden button also gives up its layout space.
        YouChannelActivity.getSubscribeButton(activity).setVisibility(View.GONE);
        YouChannelActivity.getUnsubscribeButton(activity).setVisibility(View.VISIBLE);
    }

    @Override
    public void onFailure(Throwable e, String msg) {
        // There is no retry and no message to the user. Only the log records the failure.
        AppUtils.logError("onError: e:", e, " msg:", msg, "mamz");
    }
}
