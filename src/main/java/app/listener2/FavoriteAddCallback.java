/*
 * Applies the outcome of an add-to-favorites request to the player activity. Success sets its
 * favorite flag to true and redraws the collect icon. Failure only logs, so the flag and icon keep
 * their previous state.
 */
package app.listener2;

import android.content.Context;

import com.zq.huolient.longvideo.LongVideoPlayerActivity;

import app.api.ProgressObserver;
import app.util.AppUtils;

public class FavoriteAddCallback extends ProgressObserver<Object> {
    public final LongVideoPlayerActivity activity;

    public FavoriteAddCallback(LongVideoPlayerActivity activity, Context context) {
        super(context);
        this.activity = activity;
    }

    @Override
    public void onSuccess(Object data) {
        LongVideoPlayerActivity.setFavorite(activity, true);
        LongVideoPlayerActivity.refreshCollectIcon(activity);
    }

    @Override
    public void onFailure(Throwable e, String msg) {
        AppUtils.logError("onError: e:", e, " msg:", msg, "mamz");
    }
}
