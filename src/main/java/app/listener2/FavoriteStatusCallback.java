/*
 * Takes a favorite-status response and mirrors it in the player activity's favorite flag, then
 * redraws the collect icon. Failure only logs, so the current flag stays in place.
 */
package app.listener2;

import android.content.Context;

import com.zq.huolient.beans.IsCollectBean;
import com.zq.huolient.longvideo.LongVideoPlayerActivity;

import app.api.ProgressObserver;
import app.util.AppUtils;

public class FavoriteStatusCallback extends ProgressObserver<IsCollectBean> {
    public final LongVideoPlayerActivity activity;

    public FavoriteStatusCallback(LongVideoPlayerActivity activity, Context context) {
        super(context);
        this.activity = activity;
    }

    @Override
    public void onSuccess(IsCollectBean data) {
        // Only the exact string "1" counts as favorited. Because equals is called on the literal,
        // any other value gives false, null included.
        LongVideoPlayerActivity.setFavorite(activity, "1".equals(data.getIs_fav()));
        LongVideoPlayerActivity.refreshCollectIcon(activity);
    }

    @Override
    public void onFailure(Throwable e, String msg) {
        AppUtils.logError("onError: e:", e, " msg:", msg, "mamz");
    }
}
