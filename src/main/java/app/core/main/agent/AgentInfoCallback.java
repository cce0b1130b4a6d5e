/*
 * Result handler for an agent info request. A successful bean goes, with the activity, to
 * AgentCenterActivity.updateAgentInfo, and onFailure does nothing here.
 */
package app.core.main.agent;

import android.content.Context;

import com.zq.huolient.agent.AgentCenterActivity;
import com.zq.huolient.beans.AgentInfoBean;

import app.api.ProgressObserver;

public class AgentInfoCallback extends ProgressObserver<AgentInfoBean> {

    public final AgentCenterActivity activity;

    public AgentInfoCallback(AgentCenterActivity activity, Context context) {
        super(context);
        this.activity = activity;
    }

    @Override
    public void onSuccess(AgentInfoBean bean) {
        AgentCenterActivity.updateAgentInfo(activity, bean);
    }

    @Override
    public void onFailure(Throwable e, String msg) {
    }
}
