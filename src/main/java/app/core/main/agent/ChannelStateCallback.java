/*
 * Applies the channel statistics answer to AgentChannelActivity: the bean is stored on the
 * activity first, then its two figures are written into the header text views.
 */
package app.core.main.agent;

import android.content.Context;
import android.widget.TextView;

import com.zq.huolient.R;
import com.zq.huolient.agent.AgentChannelActivity;
import com.zq.huolient.beans.ChannelStateBean;

import app.api.ProgressObserver;

/**
 * Fills the header: the total on the left, today's count on the right.
 */
public class ChannelStateCallback extends ProgressObserver<ChannelStateBean> {

    public final AgentChannelActivity activity;

    public ChannelStateCallback(AgentChannelActivity activity, Context context) {
        super(context);
        this.activity = activity;
    }

    @Override
    public void onSuccess(ChannelStateBean bean) {
        // The bean is kept on the activity as well as shown, unlike the income and invite headers.
        AgentChannelActivity.setChannelState(activity, bean);
        ((TextView) activity.findViewById(R.id.total_income)).setText(bean.getTotal());
        ((TextView) activity.findViewById(R.id.total_income_count)).setText(bean.getToday());
    }

    /**
     * A failed request leaves the header with whatever text it had.
     */
    @Override
    public void onFailure(Throwable e, String msg) {
    }
}
