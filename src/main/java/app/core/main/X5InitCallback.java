/*
 * Callback for the X5 web core preload. Only the view-init result is logged, showing whether the
 * core loaded, and the core-finished event is ignored.
 */
package app.core.main;

import android.util.Log;

import com.tencent.smtt.sdk.QbSdk;
import com.zq.huolient.FireEntApplication;

public class X5InitCallback implements QbSdk.PreInitCallback {

    public final FireEntApplication application;

    public X5InitCallback(FireEntApplication application) {
        this.application = application;
    }

    @Override
    public void onCoreInitFinished() {
    }

    @Override
    public void onViewInitFinished(boolean success) {
        Log.d("app", "X5 core loaded: " + success);
    }
}
