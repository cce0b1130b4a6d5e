/*
 * Appends each returned page, advances the page index, sets result code 1, then tells the adapter
 * whether more may follow. On failure it logs and calls loadMoreFail, leaving the page index as it
 * was.
 */
package app.base.core.player;

import android.content.Context;

import com.zq.huolient.beans.BaseListBean;
import com.zq.huolient.beans.HotVideoListItemBean;
import com.zq.huolient.playerui.TikTokActivity;

import app.api.ProgressObserver;
import app.state.AppState;
import app.util.AppUtils;

/**
 * One more page of the player's list. The adapter holds the AppState list of the source itself, so
 * addData appends to that list; result code bit 1 makes the home grid over the same list redraw.
 */
public class VideoListCallback extends ProgressObserver<BaseListBean<HotVideoListItemBean>> {

    public final TikTokActivity activity;

    public VideoListCallback(TikTokActivity activity, Context context) {
        super(context);
        this.activity = activity;
    }

    @Override
    public void onSuccess(BaseListBean<HotVideoListItemBean> t) {
        TikTokActivity.getAdapter(activity).addData(t.getList());
        // The index moves only on success, so a failed page is not skipped.
        TikTokActivity.setPageIndex(activity, TikTokActivity.getPageIndex(activity) + 1);
        activity.setResult(1);
        // A short page is the last one.
        if (t.getList().size() == AppState.PAGE_SIZE) {
            TikTokActivity.getAdapter(activity).loadMoreComplete();
        } else {
            TikTokActivity.getAdapter(activity).loadMoreEnd(false);
        }
    }

    @Override
    public void onFailure(Throwable e, String msg) {
        AppUtils.logError("onError: e:", e, " msg:", msg, "applog");
        TikTokActivity.getAdapter(activity).loadMoreFail();
    }
}
