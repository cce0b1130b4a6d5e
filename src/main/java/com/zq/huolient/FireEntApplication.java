/*
 * Sets up process-wide services when the app starts and exposes one lazily built video proxy
 * cache. onCreate publishes the instance in a static field and in AppState, configures the video
 * player with an ExoPlayer-backed factory, initializes the download component with a database and
 * 30-second timeouts, registers an activity tracker and a network monitor, turns on Baidu
 * statistics, and starts X5 web engine setup. getProxyCacheServer reaches the cache server through
 * any Context by casting its application context, and creates the server on the first request.
 */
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
import com.danikula.videocache.HttpProxyCacheServer;
import download.DownloadControl;

public class FireEntApplication extends Application {

    public HttpProxyCacheServer proxyCacheServer;
    public ActivityTracker activityTracker;
    public static FireEntApplication instance;

    /**
     * Delegates to the tracker, which onCreate creates and registers, so this needs onCreate to
     * have run first.
     */
    public Activity getCurrentActivity() {
        return activityTracker.getCurrentActivity();
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Both static references are set before any other setup, so code reached from the later
        // initialization calls can already use them.
        instance = this;
        AppState.application = this;
        VideoViewManager.setConfig(VideoViewConfig.newBuilder()
                .setLogEnabled(false)
                .setPlayerFactory(ExoMediaPlayerFactory.create(this))
                .build());
        DownloadControl.initialize(this, download.DownloadConfig.newBuilder()
                .setDatabaseEnabled(true)
                .setReadTimeout(30 * 1000)
                .setConnectTimeout(30 * 1000)
                .build());

        activityTracker = new ActivityTracker();
        activityTracker.init(this, new AppCallback(this));

        NetworkMonitor.getInstance().init(this);

        StatService.setDebugOn(true);
        StatService.autoTrace(this, true, false);

        // The outcome of X5 setup goes to X5InitCallback, which holds this application.
        QbSdk.initX5Environment(getApplicationContext(), new X5InitCallback(this));
    }

    private HttpProxyCacheServer createProxyCacheServer() {
        return new HttpProxyCacheServer(this);
    }

    /**
     * Precondition: the context's application context must be this class, or the cast throws
     * ClassCastException. The first call builds and stores the server, and every later call
     * returns that stored instance.
     */
    public static HttpProxyCacheServer getProxyCacheServer(Context context) {
        FireEntApplication application = (FireEntApplication) context
                .getApplicationContext();
        HttpProxyCacheServer proxyCacheServer = application.proxyCacheServer;
        if (proxyCacheServer == null) {
            proxyCacheServer = application.createProxyCacheServer();
            application.proxyCacheServer = proxyCacheServer;
        }
        return proxyCacheServer;
    }
}
