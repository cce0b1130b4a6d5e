package app.listener;

import android.content.Context;

import com.zq.huolient.beans.ConfigBean;
import com.zq.huolient.homeui.SplashActivity;

import app.api.ProgressObserver;
import app.state.AppState;
import app.util.AppUtils;

public class SplashGiftDataCallback extends ProgressObserver<ConfigBean> {

    public final SplashActivity activity;
    public final Context context;

    public SplashGiftDataCallback(SplashActivity activity, Context context, Context context1) {
        super(context);
        this.activity = activity;
        this.context = context1;
    }

    @Override
    public void onSuccess(ConfigBean data) {
        AppState.setConfig(context, data);
        SplashActivity.markVideoListReturned(activity);
        SplashActivity.startLoadConfig(activity);
    }

    @Override
    public void onFailure(Throwable e, String errorMsg) {
        AppUtils.logError("onError: e:", e, " msg:", errorMsg, "mamz");
        // The last mirror failed too: the start goes on without config.
        SplashActivity.markVideoListReturned(activity);
        SplashActivity.startLoadConfig(activity);
    }
}
