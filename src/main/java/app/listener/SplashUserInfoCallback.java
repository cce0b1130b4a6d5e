/*
 * Last network step of the splash sequence. Once the user-info request settles, the activity's
 * loaded flag is set and checkEnterMain is called. Both paths set the flag, so a failed request
 * alone does not hold the splash screen. Only success replaces the stored user info.
 */
package app.listener;

import android.content.Context;

import com.zq.huolient.beans.UserInfoBean;
import com.zq.huolient.homeui.SplashActivity;

import app.api.ProgressObserver;
import app.state.AppState;
import app.util.AppUtils;

public class SplashUserInfoCallback extends ProgressObserver<UserInfoBean> {

    public final SplashActivity activity;

    public SplashUserInfoCallback(SplashActivity activity, Context context) {
        super(context);
        this.activity = activity;
    }

    @Override
    public void onSuccess(UserInfoBean data) {
        AppState.setUserInfo(activity.getApplicationContext(), data);
        // The flag is set before the check, so checkEnterMain sees this step as done.
        SplashActivity.setUserInfoLoaded(activity, true);
        SplashActivity.checkEnterMain(activity);
    }

    @Override
    public void onFailure(Throwable e, String errorMsg) {
        AppUtils.logError("onError: e:", e, " msg:", errorMsg, "mamz");
        // The stored user info is kept, and the start goes on without a fresh copy.
        SplashActivity.setUserInfoLoaded(activity, true);
        SplashActivity.checkEnterMain(activity);
    }
}
