/*
 * Observer for the user info request. The bean is cached in AppState before the activity binds it,
 * so later reads such as the tag dialog's comparison see the new values. A failure leaves both the
 * cache and the screen as they were.
 */
package app.user;

import android.content.Context;

import com.zq.huolient.beans.UserInfoBean;
import com.zq.huolient.user.UserInfoActivity;

import app.api.ProgressObserver;
import app.state.AppState;

/**
 * Stores the fresh user info and binds it into the edit screen.
 */
public class UserInfoCallback extends ProgressObserver<UserInfoBean> {

    public final UserInfoActivity activity;

    public UserInfoCallback(UserInfoActivity activity, Context context) {
        super(context);
        this.activity = activity;
    }

    @Override
    public void onSuccess(UserInfoBean bean) {
        AppState.setUserInfo(activity.getApplicationContext(), bean);
        UserInfoActivity.callBindUserInfo(activity, bean);
    }

    @Override
    public void onFailure(Throwable e, String msg) {
    }
}
