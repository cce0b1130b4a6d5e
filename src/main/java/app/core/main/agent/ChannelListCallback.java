/*
 * Takes the server's answer for one page of a channel's sub-channel list and hands it to the
 * paging code in AgentBaseActivity, which draws the rows or shows the failed state.
 */
package app.core.main.agent;

import android.content.Context;

import com.zq.huolient.agent.AgentChannelActivity;
import com.zq.huolient.agent.AgentBaseActivity;
import com.zq.huolient.beans.ChannelListBean;

import app.api.ProgressObserver;

/**
 * One page of sub-channels; reset replaces the rows, otherwise the page is appended.
 */
public class ChannelListCallback extends ProgressObserver<ChannelListBean> {

    public final AgentChannelActivity activity;
    /**
     * Fixed when the request is made, so each page request needs its own callback instance.
     */
    public final boolean reset;

    public ChannelListCallback(AgentChannelActivity activity, Context context, boolean reset) {
        super(context);
        this.activity = activity;
        this.reset = reset;
    }

    @Override
    public void onSuccess(ChannelListBean bean) {
        AgentBaseActivity.showPage(activity, bean.getList(), reset);
    }

    @Override
    public void onFailure(Throwable e, String msg) {
        AgentBaseActivity.showPageFailed(activity);
    }
}
