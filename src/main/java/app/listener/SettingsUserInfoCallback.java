/*
 * Saves the fetched user info in AppState through the application context, then applies it to the
 * settings screen. A failure only writes an error log entry and changes neither.
 */
package app.listener;

import android.content.Context;
import android.util.Log;

import com.zq.huolient.beans.UserInfoBean;
import com.zq.huolient.homeui.SettingsActivity;

import app.api.ProgressObserver;
import app.state.AppState;

public class SettingsUserInfoCallback extends ProgressObserver<UserInfoBean> {

	public final SettingsActivity activity;

	public SettingsUserInfoCallback(SettingsActivity activity, Context context) {
		super(context);
		this.activity = activity;
	}

	@Override
	public void onSuccess(UserInfoBean data) {
		AppState.setUserInfo(activity.getApplicationContext(), data);
		SettingsActivity.applyUserInfo(activity, data);
	}

	@Override
	public void onFailure(Throwable e, String errorMsg) {
		Log.e("mamz", "onFailure: ");
	}
}
