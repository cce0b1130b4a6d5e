/*
 * Secondary config reply without the flag handling of the by-date variant. A result is stored and
 * the splash moves on to loading user info. A failure is logged, and the tertiary config is then
 * requested with the kept context, so the start still has one more source to try.
 */
package app.listener;

import android.content.Context;

import com.zq.huolient.beans.ConfigBean;
import com.zq.huolient.homeui.SplashActivity;

import app.api.ProgressObserver;
import app.state.AppState;
import app.util.AppUtils;

public class SplashSecondaryConfigCallback extends ProgressObserver<ConfigBean> {

	public final Context context;
	/**
	 * The activity receives both the success steps and the tertiary fallback request.
	 */
	public final SplashActivity activity;

	public SplashSecondaryConfigCallback(SplashActivity activity,Context context, Context context1) {
		super(context);
		// The second context is kept; the first only goes to the progress observer.
		this.context = context1;
		this.activity = activity;
	}

	@Override
	public void onSuccess(ConfigBean data) {
        // Config is stored before the activity is marked and initialised.
        AppState.setConfig(context, data);
        SplashActivity.markConfigReturned(activity);
        SplashActivity.startLoadUserInfo(activity);
	}

	@Override
	public void onFailure(Throwable e, String errorMsg) {
		AppUtils.logError("onError: e:", e, " msg:", errorMsg, "mamz");
		// On failure no config is stored, and loading goes on with loadTertiaryConfig.
		activity.loadTertiaryConfig(context);
	}
}
