/*
 * Observer of the agent terms request: on success the returned content goes into the terms view of
 * the given AgentTermsActivity, reached through its static getTermsView; failures are ignored.
 */
package shared.main.core.agent;

import android.content.Context;

import com.zq.huolient.agent.AgentTermsActivity;
import com.zq.huolient.beans.AgentTiaokuanBean;

import app.api.ProgressObserver;

public class TermsCallback extends ProgressObserver<AgentTiaokuanBean> {

    public final AgentTermsActivity activity;

    public TermsCallback(AgentTermsActivity activity, Context context) {
        super(context);
        this.activity = activity;
    }

    @Override
    public void onSuccess(AgentTiaokuanBean bean) {
        AgentTermsActivity.getTermsView(activity).setText(bean.getContent());
    }

    @Override
    public void onFailure(Throwable e, String msg) {
    }
}
