/*
 * Shows the invite counts on AgentInviteRecordActivity's header; the layout uses the same view ids
 * as the income and channel headers, so the two figures land in the same places.
 */
package app.core.main.agent;

import android.content.Context;
import android.widget.TextView;

import com.zq.huolient.R;
import com.zq.huolient.agent.AgentInviteRecordActivity;
import com.zq.huolient.beans.InviteStateBean;

import app.api.ProgressObserver;

/**
 * Fills the header: the total on the left, today's count on the right.
 */
public class InviteStateCallback extends ProgressObserver<InviteStateBean> {

    public final AgentInviteRecordActivity activity;

    public InviteStateCallback(AgentInviteRecordActivity activity, Context context) {
        super(context);
        this.activity = activity;
    }

    @Override
    public void onSuccess(InviteStateBean bean) {
        ((TextView) activity.findViewById(R.id.total_income)).setText(bean.getTotal());
        ((TextView) activity.findViewById(R.id.total_income_count)).setText(bean.getToday());
    }

    /**
     * Failure is ignored and the header keeps its previous text.
     */
    @Override
    public void onFailure(Throwable e, String msg) {
    }
}
