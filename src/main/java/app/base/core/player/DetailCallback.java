/*
 * Second half of playing an item that has no source. It stores the returned url at the current
 * position and then plays it. A failure is only logged, so the item stays without a url.
 */
package app.base.core.player;

import android.content.Context;

import com.zq.huolient.beans.AliVideoUrlBean;
import com.zq.huolient.playerui.TikTokActivity;

import app.api.ProgressObserver;
import app.util.AppUtils;

/**
 * Result of /hot_video/getSource: the play url is stored on the current item, which is then played.
 */
public class DetailCallback extends ProgressObserver<AliVideoUrlBean> {

    public final TikTokActivity activity;

    public DetailCallback(TikTokActivity activity, Context context) {
        super(context);
        this.activity = activity;
    }

    @Override
    public void onSuccess(AliVideoUrlBean data) {
        int position = TikTokActivity.getCurrentPosition(activity);
        // Once the url is stored, PageChangeListener.selectPage sees a non-empty source on a later
        // visit and plays it directly instead of requesting it again.
        TikTokActivity.getAdapter(activity).setItemSrc(position, data.getUrl());
        TikTokActivity.play(activity, position);
    }

    @Override
    public void onFailure(Throwable e, String msg) {
        AppUtils.logError("onError: e:", e, " msg:", msg, "mamz");
    }
}
