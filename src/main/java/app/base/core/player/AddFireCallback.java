/*
 * Writes the returned fire value into the adapter at the activity's current position. A failure is
 * only logged, so the item keeps its old value.
 */
package app.base.core.player;

import android.content.Context;

import com.zq.huolient.beans.AddFireValueBean;
import com.zq.huolient.playerui.TikTokActivity;

import app.api.ProgressObserver;
import app.util.AppUtils;

/**
 * Result of /fire_value/add for the current video: the new fire value is stored on its item.
 */
public class AddFireCallback extends ProgressObserver<AddFireValueBean> {

    public final TikTokActivity activity;

    public AddFireCallback(TikTokActivity activity, Context context) {
        super(context);
        this.activity = activity;
    }

    @Override
    public void onSuccess(AddFireValueBean data) {
        // The position is read when the response arrives, not when the request was sent.
        TikTokActivity.getAdapter(activity).setItemFireValue(TikTokActivity.getCurrentPosition(activity), data.getFire_value());
    }

    @Override
    public void onFailure(Throwable e, String msg) {
        AppUtils.logError("onError: e:", e, " msg:", msg, "mamz");
    }
}
