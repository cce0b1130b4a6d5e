package com.zq.huolient;

import android.app.Activity;
import android.app.Application;
import android.content.Context;

import com.baidu.mobstat.StatService;
import com.dueeeke.videoplayer.exo.ExoMediaPlayerFactory;
import com.dueeeke.videoplayer.player.VideoViewConfig;
import com.dueeeke.videoplayer.player.VideoViewManager;
import com.tencent.smtt.sdk.QbSdk;

import app.core.main.AppCallback;
import app.core.main.X5InitCallback;
import app.state.AppState;
import app.core.main.util.ActivityTracker;
import app.net.monitor.NetworkMonitor;
import d.k.a.j_2;
import d.l.h_2;

public class FireEntApplication extends Application {

    public j_2 requestManager;
    public ActivityTracker activityTracker;
    public static FireEntApplication instance;

    public Activity getCurrentActivity() {
        return activityTracker.getCurrentActivity();
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        AppState.application = this;
        VideoViewManager.setConfig(VideoViewConfig.newBuilder()
                .setLogEnabled(false)
                .setPlayerFactory(ExoMediaPlayerFactory.create(this))
                .build());
        h_2.a(this, d.l.j_2.f()
                .a(true)
                .b(30 * 1000)
                .a(30 * 1000)
                .a());

        activityTracker = new ActivityTracker();
        activityTracker.init(this, new AppCallback(this));

        NetworkMonitor.getInstance().init(this);

        StatService.setDebugOn(true);
        StatService.autoTrace(this, true, false);

        QbSdk.initX5Environment(getApplicationContext(), new X5InitCallback(this));
    }

    private j_2 createRequestManager() {
        return new j_2(this);
    }

    public static j_2 getRequestManager(Context context) {
        FireEntApplication application = (FireEntApplication) context
                .getApplicationContext();
        j_2 requestManager = application.requestManager;
        if (requestManager == null) {
            requestManager = application.createRequestManager();
            application.requestManager = requestManager;
        }
        return requestManager;
    }
}
