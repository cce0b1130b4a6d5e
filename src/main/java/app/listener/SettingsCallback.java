/*
 * Receives the result of a settings request with an untyped payload, and reloads the activity's
 * user info when the request succeeds.
 */
package app.listener;

import android.content.Context;
import android.util.Log;

import com.zq.huolient.homeui.SettingsActivity;

import app.api.ProgressObserver;
import app.util.AppUtils;

public class SettingsCallback extends ProgressObserver<Object> {

    public final SettingsActivity activity;

    public SettingsCallback(SettingsActivity activity, Context context) {
        super(context);
        this.activity = activity;
    }

    /**
     * Only success reloads the user info; a failure is logged and nothing else happens.
     */
    @Override
    public void onSuccess(Object t) {
        // The payload t is ignored; only the fact that the request succeeded matters before the
        // reload.
        Log.e("applog", "onSuccess:");
        SettingsActivity.reloadUserInfo(activity);
    }

    @Override
    public void onFailure(Throwable e, String msg) {
        AppUtils.logError("onError: e:", e, " msg:", msg, "applog");
    }

}
