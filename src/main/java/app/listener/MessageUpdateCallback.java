/*
 * Refreshes a single message session in place: the first session in the response replaces the
 * entry at the stored position, and only that row is redrawn.
 */
package app.listener;

import android.content.Context;

import com.zq.huolient.beans.SessionBean;
import com.zq.huolient.homeui.MessageActivity;

import app.api.ProgressObserver;
import app.util.AppUtils;

public class MessageUpdateCallback extends ProgressObserver<SessionBean> {

    public final MessageActivity activity;
    public final int position;

    public MessageUpdateCallback(MessageActivity activity, Context context, int position) {
        super(context);
        this.activity = activity;
        this.position = position;
    }

    @Override
    public void onSuccess(SessionBean t) {
        // Removing and then inserting at the same index keeps the list's length and order
        // unchanged. The response list must hold at least one session.
        MessageActivity.getSessions(activity).remove(position);
        MessageActivity.getSessions(activity).add(position, t.getList().get(0));
        MessageActivity.getAdapter(activity).notifyItemChanged(position);
    }

    @Override
    public void onFailure(Throwable e, String msg) {
        AppUtils.logError("onError: e:", e, " msg:", msg, "applog");
    }

}
