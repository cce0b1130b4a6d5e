/*
 * Success shows a toast, sets result code 4 and closes the player. A failure is only logged and
 * leaves the player open.
 */
package app.base.core.player;

import android.content.Context;

import com.zq.huolient.playerui.TikTokActivity;

import app.api.ProgressObserver;
import app.util.AppUtils;

/**
 * Result of /feeds/delete. Result code bit 4 makes the personal video grid reload on return.
 */
public class DeleteCallback extends ProgressObserver<Object> {

    public final TikTokActivity activity;

    public DeleteCallback(TikTokActivity activity, Context context) {
        super(context);
        this.activity = activity;
    }

    @Override
    public void onSuccess(Object bean) {
        activity.showShortToast("删除成功");
        // The result has to be set before finish() for it to reach the caller.
        activity.setResult(4);
        activity.finish();
    }

    @Override
    public void onFailure(Throwable e, String msg) {
        AppUtils.logError("onError: e:", e, " msg:", msg, "mamz");
    }
}
