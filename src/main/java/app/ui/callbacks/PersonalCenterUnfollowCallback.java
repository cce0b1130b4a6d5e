/*
 * Handles the unfollow request's result for the personal center screen. Success writes role 3 onto
 * the activity and then asks it to reload home info. Failure writes only a log line tagged mamz
 * and shows no message.
 */
package app.ui.callbacks;

import android.content.Context;

import com.zq.huolient.interact.PersonalCenterActivity;

import app.api.ProgressObserver;
import app.util.AppUtils;

/**
 * Success sets the user role to 3 and reloads home info. On failure the role stays unchanged.
 */
public class PersonalCenterUnfollowCallback extends ProgressObserver<Object> {
    public final PersonalCenterActivity activity;

    public PersonalCenterUnfollowCallback(PersonalCenterActivity activity, Context context) {
        super(context);
        this.activity = activity;
    }
    @Override
    public void onSuccess(Object t) {
        // The role is set before the reload is requested.
        PersonalCenterActivity.setUserRole(activity, 3);
        activity.reloadHomeInfo();
    }


    @Override
    public void onFailure(Throwable e, String msg) {
        AppUtils.logError("onError: e:", e, " msg:", msg, "mamz");
    }
}
