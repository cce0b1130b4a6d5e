/*
 * Tracks the foreground activity through an AppCallback registered on the Application; init must
 * run first, since getCurrentActivity and attach both read the callback it stores.
 */
package app.core.main.util;

import android.app.Activity;
import android.app.Application;

import com.zq.huolient.FireEntApplication;

import app.core.main.AppCallback;

public class ActivityTracker {

    public AppCallback callback;

    public void init(Application application, AppCallback callback) {
        this.callback = callback;
        application.registerActivityLifecycleCallbacks(callback);
    }

    public Activity getCurrentActivity() {
        return callback.currentActivity;
    }

    // Makes the activity current at once, before its first resume
    public static void attach(Activity activity) {
        // Reaches the tracker through the application singleton.
        FireEntApplication.instance.activityTracker.callback.currentActivity = activity;
    }
}
