/*
 * Success shows a toast and sets result code 4 but, unlike DeleteCallback, keeps the player open.
 * A failure is only logged and sets no result.
 */
package app.base.core.player;

import android.content.Context;

import com.zq.huolient.playerui.TikTokActivity;

import app.api.ProgressObserver;
import app.util.AppUtils;

/**
 * Result of /feeds/setPublic. Result code bit 4 makes the personal video grids reload on return.
 */
public class PublicToggleCallback extends ProgressObserver<Object> {

    public final TikTokActivity activity;

    public PublicToggleCallback(TikTokActivity activity, Context context) {
        super(context);
        this.activity = activity;
    }

    @Override
    public void onSuccess(Object bean) {
        activity.showShortToast("设置成功");
        activity.setResult(4);
    }

    @Override
    public void onFailure(Throwable e, String msg) {
        AppUtils.logError("onError: e:", e, " msg:", msg, "mamz");
    }
}
