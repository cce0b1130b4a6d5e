/*
 * Holds the splash screen until four separate events have all happened: the storage permission
 * request has answered, config has returned, user info is loaded and a 1.5 second minimum delay
 * has passed. Each event sets its flag, and most then call tryEnterMain, which opens MainActivity
 * only when every flag is true. An 8 second timer gives a fallback that needs only the permission
 * answer. The static helpers let outside callbacks set flags and re-run the check.
 */
package com.zq.huolient.homeui;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;

import com.baidu.mobstat.StatService;
import com.zq.huolient.R;
import com.zq.huolient.globalstatic.BaseActivity;
import com.zq.wsmanager.WsService;

import app.api.ApiClient;
import app.common.ui.PrefUtils;
import app.listener.SplashPrimaryConfigByDateCallback;
import app.listener.SplashPrimaryConfigCallback;
import app.listener.SplashSecondaryConfigByDateCallback;
import app.listener.SplashSecondaryConfigCallback;
import app.listener.SplashTertiaryConfigByDateCallback;
import app.listener.SplashTertiaryConfigCallback;
import app.listener.SplashUserInfoCallback;
import app.state.AppState;
import com.gyf.barlibrary.BarHide;
import com.gyf.barlibrary.ImmersionBar;
import com.tbruyelle.rxpermissions2.RxPermissions;

import java.text.SimpleDateFormat;
import java.util.Date;

public class SplashActivity extends BaseActivity {

    /**
     * Set once the permission request answers, whether or not the permission was granted.
     */
    public boolean permissionGranted = false;
    public boolean configReturned = false;
    public boolean userInfoLoaded = false;
    public boolean delayFinished = false;
    /**
     * Set by the 8 second timer; it lets enterMainIfForced skip the config, user info and delay
     * flags.
     */
    public boolean forceFinish = false;
    public Handler handler = new Handler();

    public static boolean setUserInfoLoaded(SplashActivity activity, boolean loaded) {
        activity.userInfoLoaded = loaded;
        return loaded;
    }

    public static void startLoadUserInfo(SplashActivity activity) {
        activity.loadUserInfo();
    }

    public static boolean checkEnterMain(SplashActivity activity) {
        return activity.tryEnterMain();
    }

    /**
     * This is the fallback path: once 8000 ms pass, entry needs only the permission answer, so a
     * config or user info reply that never comes does not hold the screen.
     */
    private void onForceTimeout() {
        handler.postDelayed(() -> {
            forceFinish = true;
            enterMainIfForced();
        }, 8000);
    }

    private void onDelayElapsed() {
        handler.postDelayed(() -> {
            delayFinished = true;
            tryEnterMain();
        }, 1500);
    }

    /**
     * Called after the delay, permission and user info events, so whichever of them arrives last,
     * with the other flags already set, opens MainActivity; finish() removes the splash from the
     * back stack.
     */
    private boolean tryEnterMain() {
        Log.e("mamz", "permissionReturned=" + permissionGranted + " configReturned=" + configReturned + " delayReturned=" + delayFinished);
        if (permissionGranted && configReturned &&
                userInfoLoaded && delayFinished) {
            Intent intent = new Intent(this, MainActivity.class);
            startActivity(intent);
            finish();
            return true;
        }
        return false;
    }

    private void enterMainIfForced() {
        Log.e("mamz", "permissionReturned=" + permissionGranted + " forceFinish=" + forceFinish);
        if (permissionGranted && forceFinish) {
            Intent intent = new Intent(this, MainActivity.class);
            startActivity(intent);
            finish();
        }
    }

    private void requestPermission() {
        new RxPermissions(this)
                .requestEach(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                .subscribe(result -> {
                    if (result.granted) {
                        startWsService();
                    }
                    // Marked true even when the permission is denied, so a refusal never blocks
                    // entry; only starting the ws service depends on the grant.
                    permissionGranted = true;
                    boolean finish = tryEnterMain();
                    // If the 8 second timer fired while the dialog was open, its check failed on
                    // the permission flag, so the forced path is tried again here.
                    if (!finish) {
                        enterMainIfForced();
                    }
                });
    }

    private void startWsService() {
        WsService.start(this);
    }

    private void onConfigReturned() {
        configReturned = true;
    }

    /**
     * A logged-out user needs no fetch, so the flag is set and checked at once; otherwise the
     * callback receives the result.
     */
    private void loadUserInfo() {
        if (!AppState.isLoggedIn(getApplicationContext())) {
            userInfoLoaded = true;
            tryEnterMain();
            return;
        }
        ApiClient.fetchUserInfo(this,
                new SplashUserInfoCallback(this, getApplicationContext()));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);
        ImmersionBar.with(this)
                .hideBar(BarHide.FLAG_HIDE_BAR)
                .init();

        // Both timers start before any request, so their deadlines count from when the screen is
        // created.
        onDelayElapsed();
        onForceTimeout();
        loadPrimaryConfig(this);
        requestPermission();

        // 百度统计获取DeviceID方法
        String DeviceID =  StatService.getTestDeviceId(this);
        Log.d("BaiduMobStat", "Test DeviceId : " + DeviceID);
    }

    @Override
    public void onDestroy() {
        // Drops the pending delay and timeout runnables so they cannot start MainActivity after
        // this activity is gone.
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    public void loadPrimaryConfig(Context context) {
        if(PrefUtils.isDateQueryEnabled(context)) {
            // In date mode the current day, formatted as an eight-digit year-month-day string, is
            // sent as the key; the secondary and tertiary loaders repeat this pattern.
            String nowDate = new SimpleDateFormat("yyyyMMdd").format(new Date());
            ApiClient.fetchPrimaryConfigByKey(context, nowDate, new SplashPrimaryConfigByDateCallback(this, context, context));
        } else {
            ApiClient.fetchPrimaryConfig(context, new SplashPrimaryConfigCallback(this, context, context));
        }
    }

    public void loadSecondaryConfig(Context context) {
        if(PrefUtils.isDateQueryEnabled(context)) {
            String nowDate = new SimpleDateFormat("yyyyMMdd").format(new Date());
            ApiClient.fetchSecondaryConfigByKey(context, nowDate, new SplashSecondaryConfigByDateCallback(this, context, context));
        } else {
            ApiClient.fetchSecondaryConfig(context, new SplashSecondaryConfigCallback(this, context, context));
        }
    }

    public void loadTertiaryConfig(Context context) {
        if(PrefUtils.isDateQueryEnabled(context)) {
            String nowDate = new SimpleDateFormat("yyyyMMdd").format(new Date());
            ApiClient.fetchTertiaryConfigByKey(context, nowDate, new SplashTertiaryConfigByDateCallback(this, context, context));
        } else {
            ApiClient.fetchTertiaryConfig(context, new SplashTertiaryConfigCallback(this, context, context));
        }
    }

    /**
     * Only sets the flag and does not re-run the check, so entry waits for a later tryEnterMain
     * call, such as checkEnterMain or the delay timer.
     */
    public static void markConfigReturned(SplashActivity activity) {
        activity.configReturned = true;
    }

    /**
     * Left empty, so the back key does nothing on this screen.
     */
    @Override
    public void onBackPressed() {
    }

}
