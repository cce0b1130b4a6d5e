/*
 * Result handler for adding an agent channel. Success shows a toast and reloads the list with
 * loadPage(true); onFailure adds no handling of its own.
 */
package app.core.main.agent;

import android.content.Context;

import com.zq.huolient.agent.AgentChannelActivity;

import app.api.ProgressObserver;

public class AddChannelCallback extends ProgressObserver<Object> {

    public final AgentChannelActivity activity;

    public AddChannelCallback(AgentChannelActivity activity, Context context) {
        super(context);
        this.activity = activity;
    }

    @Override
    public void onSuccess(Object bean) {
        activity.showShortToast("添加成功");
        activity.loadPage(true);
    }

    @Override
    public void onFailure(Throwable e, String msg) {
    }
}
