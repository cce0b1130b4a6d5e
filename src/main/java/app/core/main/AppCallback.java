/*
 * Application lifecycle callback that tracks the foreground activity in currentActivity. Only the
 * create, resume and destroy events matter; the rest are ignored.
 */
package app.core.main;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import com.zq.huolient.FireEntApplication;

/**
 * Keeps the activity the user is looking at: the last one created or resumed, until it is
 * destroyed.
 */
public class AppCallback implements Application.ActivityLifecycleCallbacks {

    public final FireEntApplication application;
    /**
     * Null before any activity exists and after the tracked one is destroyed, so readers must
     * check it.
     */
    public Activity currentActivity;

    public AppCallback(FireEntApplication application) {
        this.application = application;
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        currentActivity = activity;
    }

    @Override
    public void onActivityStarted(Activity activity) {
    }

    @Override
    public void onActivityResumed(Activity activity) {
        currentActivity = activity;
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivityStopped(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        // The identity check keeps a newer activity: if A is destroyed after B resumed,
        // currentActivity stays B.
        if (currentActivity == activity) {
            currentActivity = null;
        }
    }
}
