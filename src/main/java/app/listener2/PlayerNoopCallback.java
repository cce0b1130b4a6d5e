/*
 * Result handler for a player request whose success needs no action. Only failures have an effect,
 * and they are logged with the throwable and message.
 */
package app.listener2;

import android.content.Context;

import com.zq.huolient.longvideo.LongVideoPlayerActivity;

import app.api.ProgressObserver;
import app.util.AppUtils;

public class PlayerNoopCallback extends ProgressObserver<Object> {
    public final LongVideoPlayerActivity activity;

    public PlayerNoopCallback(LongVideoPlayerActivity activity, Context context) {
        super(context);
        this.activity = activity;
    }

    /**
     * The body is empty on purpose; the response data is not read.
     */
    @Override
    public void onSuccess(Object data) {}

    @Override
    public void onFailure(Throwable e, String msg) {
        AppUtils.logError("onError: e:", e, " msg:", msg, "mamz");
    }
}
