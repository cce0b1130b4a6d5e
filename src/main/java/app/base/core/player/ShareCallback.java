/*
 * When the user's share info arrives, passes its invite code, the current position and the chosen
 * item to TikTokActivity.share. A failure is only logged, so nothing is shared.
 */
package app.base.core.player;

import android.content.Context;

import com.zq.huolient.beans.ShareInfoBean;
import com.zq.huolient.playerui.TikTokActivity;

import app.api.ProgressObserver;
import app.base.core.share.ShareItem;
import app.util.AppUtils;

/**
 * Result of /share/myInfo: the user's invite code goes into the text shared to the chosen app.
 */
public class ShareCallback extends ProgressObserver<ShareInfoBean> {

    public final TikTokActivity activity;
    /**
     * The target chosen in the grid, held until the response arrives.
     */
    public final ShareItem item;

    public ShareCallback(TikTokActivity activity, Context context, ShareItem item) {
        super(context);
        this.activity = activity;
        this.item = item;
    }

    @Override
    public void onSuccess(ShareInfoBean data) {
        TikTokActivity.share(activity, data.getCode(), TikTokActivity.getCurrentPosition(activity), item);
    }

    @Override
    public void onFailure(Throwable e, String msg) {
        AppUtils.logError("onError: e:", e, " msg:", msg, "mamz");
    }
}
