/*
 * Observer for the avatar upload. The emitted URL is saved through callSaveUserField under the key
 * avatar, the same path the birthday, sex and tag handlers use. A failure is logged with its
 * message only.
 */
package app.user;

import android.util.Log;

import com.zq.huolient.user.UserInfoActivity;

import app.api.ProgressObserver;

/**
 * Result of the avatar upload to object storage; the uploaded file's address is saved as the
 * user's "avatar".
 */
public class AvatarUploadCallback extends ProgressObserver<String> {

    public final UserInfoActivity activity;

    public AvatarUploadCallback(UserInfoActivity activity) {
        super(activity.getApplicationContext());
        this.activity = activity;
    }

    @Override
    public void onSuccess(String url) {
        UserInfoActivity.callSaveUserField(activity, "avatar", url);
    }

    @Override
    public void onFailure(Throwable e, String msg) {
        Log.e("mamz", "avatar upload failed: " + msg);
    }
}
