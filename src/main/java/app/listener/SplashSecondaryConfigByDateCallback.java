/*
 * Handles the secondary config reply of the dated splash chain. Success clears the config flag,
 * stores the reply and goes on to loading user info. Failure passes the kept context on to
 * loadTertiaryConfig, so the chain gets one more attempt.
 */
package app.listener;

import android.content.Context;

import com.zq.huolient.beans.ConfigBean;
import com.zq.huolient.homeui.SplashActivity;

import app.api.ProgressObserver;
import app.common.ui.PrefUtils;
import app.state.AppState;
import app.util.AppUtils;

public class SplashSecondaryConfigByDateCallback extends ProgressObserver<ConfigBean> {

	public final SplashActivity activity;
	public final Context context;

	/**
	 * The first context goes only to the progress observer; context1 is kept for storing the
	 * config and for the tertiary call.
	 */
	public SplashSecondaryConfigByDateCallback(SplashActivity activity, Context context, Context context1) {
		super(context);
		this.activity = activity;
		this.context = context1;
	}

	@Override
	public void onSuccess(ConfigBean data) {
		// The flag is cleared only on success; a failure leaves it unchanged.
		PrefUtils.setConfigFlag(activity.getApplicationContext(), false);
		AppState.setConfig(context, data);
		SplashActivity.markConfigReturned(activity);
		SplashActivity.startLoadUserInfo(activity);
	}

	@Override
	public void onFailure(Throwable e, String errorMsg) {
		AppUtils.logError("onError: e:", e, " msg:", errorMsg, "mamz");
		// Failure here goes on with loadTertiaryConfig and stores no config.
		activity.loadTertiaryConfig(context);
	}
}
