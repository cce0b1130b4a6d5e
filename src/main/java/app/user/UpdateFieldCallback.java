/*
 * Observer for a single-field user update. Success shows a toast and calls callFetchUserInfo so
 * the screen can pick up the stored values. onFailure is empty, so this class shows no message on
 * error.
 */
package app.user;

import android.content.Context;

import com.zq.huolient.user.UserInfoActivity;

import app.api.ProgressObserver;
import app.common.ui.ToastUtil;

/**
 * Result of /user/update; on success the user info is fetched again so the rows show the saved
 * values.
 */
public class UpdateFieldCallback extends ProgressObserver<Object> {

    public final UserInfoActivity activity;

    public UpdateFieldCallback(UserInfoActivity activity, Context context) {
        super(context);
        this.activity = activity;
    }

    @Override
    public void onSuccess(Object bean) {
        ToastUtil.show("修改成功");
        UserInfoActivity.callFetchUserInfo(activity);
    }

    @Override
    public void onFailure(Throwable e, String msg) {
    }
}
