/*
 * Applies a page of sessions to the fragment. A refresh replaces the whole list and, after 500ms,
 * stops the pull-refresh spinner and animation; a load-more appends instead. Paging state follows
 * the page size. On failure the spinner is stopped the same delayed way and load-more is marked as
 * failed.
 */
package app.listener;

import android.content.Context;

import com.zq.huolient.beans.SessionBean;
import com.zq.huolient.homeui.SessionFragment;

import app.api.ProgressObserver;
import app.state.AppState;
import app.util.AppUtils;

public class SessionListCallback extends ProgressObserver<SessionBean> {

    public final boolean refresh;
    public final SessionFragment fragment;

    public SessionListCallback(SessionFragment fragment, Context context, boolean refresh) {
        super(context);
        this.fragment = fragment;
        this.refresh = refresh;
    }

    @Override
    public void onSuccess(SessionBean t) {
        if (refresh) {
            // A refresh discards every row already shown, and the new page then becomes the entire
            // list.
            fragment.sessionAdapter.getData().clear();
            fragment.sessionAdapter.notifyDataSetChanged();
            fragment.sessionAdapter.getData().addAll(t.getList());
            fragment.sessionAdapter.notifyDataSetChanged();
            // 取消顶部的进度条
            AppUtils.postTarget(fragment.shootView).postDelayed(new SessionLoadSuccessStopper(this), 500);
        } else {
            fragment.sessionAdapter.addData(t.getList());
        }
        if (t.getList().size() == AppState.PAGE_SIZE) {
            fragment.sessionAdapter.loadMoreComplete();
        } else {
            // Passes false here, unlike the message and favorite lists, which pass true.
            fragment.sessionAdapter.loadMoreEnd(false);
        }
    }

    @Override
    public void onFailure(Throwable e, String msg) {
        AppUtils.logError("onError: e:", e, " msg:", msg, "applog");
        // 取消顶部的进度条
        AppUtils.postTarget(fragment.shootView).postDelayed(new SessionLoadErrorStopper(this), 500);
        fragment.sessionAdapter.loadMoreFail();
    }

}
