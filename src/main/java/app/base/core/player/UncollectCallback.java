/*
 * On success it sets the current item's favourite flag to "0", redraws the icon and shows a toast.
 * A failure is only logged and changes nothing.
 */
package app.base.core.player;

import android.content.Context;

import com.zq.huolient.playerui.TikTokActivity;

import app.api.ProgressObserver;
import app.util.AppUtils;

/**
 * Result of /fav/delete: the current item is no longer a favourite and the icon is redrawn.
 */
public class UncollectCallback extends ProgressObserver<Object> {

    public final TikTokActivity activity;

    public UncollectCallback(TikTokActivity activity, Context context) {
        super(context);
        this.activity = activity;
    }

    @Override
    public void onSuccess(Object bean) {
        // The position is taken at response time, so it is whichever item is current then.
        TikTokActivity.getAdapter(activity).setItemIsFav(TikTokActivity.getCurrentPosition(activity), "0");
        TikTokActivity.refreshCollectIcon(activity);
        activity.showShortToast("已取消收藏");
    }

    @Override
    public void onFailure(Throwable e, String msg) {
        AppUtils.logError("onError: e:", e, " msg:", msg, "mamz");
    }
}
