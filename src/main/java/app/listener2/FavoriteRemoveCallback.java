/*
 * Applies the outcome of a remove-from-favorites request to the player activity. Success sets its
 * favorite flag to false and redraws the collect icon. Failure only logs, leaving the flag and
 * icon as they were.
 */
package app.listener2;

import android.content.Context;

import com.zq.huolient.longvideo.LongVideoPlayerActivity;

import app.api.ProgressObserver;
import app.util.AppUtils;

public class FavoriteRemoveCallback extends ProgressObserver<Object> {
    public final LongVideoPlayerActivity activity;

    public FavoriteRemoveCallback(LongVideoPlayerActivity activity, Context context) {
        super(context);
        this.activity = activity;
    }

    @Override
    public void onSuccess(Object data) {
        LongVideoPlayerActivity.setFavorite(activity, false);
        LongVideoPlayerActivity.refreshCollectIcon(activity);
    }

    @Override
    public void onFailure(Throwable e, String msg) {
        AppUtils.logError("onError: e:", e, " msg:", msg, "mamz");
    }
}
