/*
 * Last link of the undated splash config chain. Success stores the config, and then both success
 * and failure mark config as returned and start the user-info load, so the splash always moves on
 * from here. Unlike the by-date variant, it never touches the config flag.
 */
package app.listener;

import android.content.Context;

import com.zq.huolient.beans.ConfigBean;
import com.zq.huolient.homeui.SplashActivity;

import app.api.ProgressObserver;
import app.state.AppState;
import app.util.AppUtils;

public class SplashTertiaryConfigCallback extends ProgressObserver<ConfigBean> {

    public final SplashActivity activity;
    public final Context context;

    public SplashTertiaryConfigCallback(SplashActivity activity, Context context, Context context1) {
        super(context);
        this.activity = activity;
        this.context = context1;
    }

    @Override
    public void onSuccess(ConfigBean data) {
        // Uses the kept context1 rather than the activity.
        AppState.setConfig(context, data);
        SplashActivity.markConfigReturned(activity);
        SplashActivity.startLoadUserInfo(activity);
    }

    @Override
    public void onFailure(Throwable e, String errorMsg) {
        AppUtils.logError("onError: e:", e, " msg:", errorMsg, "mamz");
        // The last mirror failed too: the start goes on without config.
        SplashActivity.markConfigReturned(activity);
        SplashActivity.startLoadUserInfo(activity);
    }
}
