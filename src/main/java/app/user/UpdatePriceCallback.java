/*
 * Observer for saving call prices. Success shows a toast and calls callFetchUserInfo so the screen
 * can pick up the saved prices. onFailure is empty, so this class shows no message when saving
 * fails.
 */
package app.user;

import android.content.Context;

import com.zq.huolient.user.UserInfoActivity;

import app.api.ProgressObserver;
import app.common.ui.ToastUtil;

/**
 * Result of saving the call prices; on success the user info is fetched again so the rows show
 * the saved values.
 */
public class UpdatePriceCallback extends ProgressObserver<Object> {

    public final UserInfoActivity activity;

    public UpdatePriceCallback(UserInfoActivity activity, Context context) {
        super(context);
        this.activity = activity;
    }

    @Override
    public void onSuccess(Object bean) {
        ToastUtil.show("设置成功");
        UserInfoActivity.callFetchUserInfo(activity);
    }

    @Override
    public void onFailure(Throwable e, String msg) {
    }
}
