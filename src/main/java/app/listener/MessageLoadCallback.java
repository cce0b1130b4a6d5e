/*
 * Appends a page of message sessions to the activity's adapter and sets the load-more state from
 * how many rows arrived. On error it logs the failure and marks load-more as failed.
 */
package app.listener;

import android.content.Context;

import com.zq.huolient.beans.SessionBean;
import com.zq.huolient.homeui.MessageActivity;

import app.api.ProgressObserver;
import app.state.AppState;
import app.util.AppUtils;

public class MessageLoadCallback extends ProgressObserver<SessionBean> {

    public final MessageActivity activity;

    public MessageLoadCallback(MessageActivity activity, Context context) {
        super(context);
        this.activity = activity;
    }

    @Override
    public void onSuccess(SessionBean t) {
        // A short page, such as 12 of 30, also sets the activity's refresh-pending flag before the
        // rows are added.
        if (t.getList().size() < AppState.PAGE_SIZE) {
            MessageActivity.setRefreshPending(activity, true);
        }
        MessageActivity.getAdapter(activity).addData(t.getList());
        MessageActivity.getAdapter(activity).notifyDataSetChanged();
        if (t.getList().size() == AppState.PAGE_SIZE) {
            MessageActivity.getAdapter(activity).loadMoreComplete();
        } else {
            // Passes true here, whereas the session and video lists pass false when paging ends.
            MessageActivity.getAdapter(activity).loadMoreEnd(true);
        }
    }

    @Override
    public void onFailure(Throwable e, String msg) {
        AppUtils.logError("onError: e:", e, " msg:", msg, "applog");
        MessageActivity.getAdapter(activity).loadMoreFail();
    }

}
