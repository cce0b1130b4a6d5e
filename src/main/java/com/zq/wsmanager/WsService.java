/*
 * Runs a sticky foreground service that keeps a WebSocket connection and a real-time calling SDK
 * session alive in the background. Each start command reconnects the socket, starts a keep-alive
 * thread, and logs in to the SDK in either fresh or restart mode, then promotes the service to the
 * foreground. It also holds a partial wake lock, watches screen and network changes, and turns SDK
 * events into ringing screens or pending flags on AppState. Callbacks in app.core.ws reach the
 * service's private members through its static helpers. The handler, socket client and listeners
 * are set up in onStartCommand and torn down in onDestroy.
 */
package com.zq.wsmanager;

import android.annotation.SuppressLint;
import android.app.KeyguardManager;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkRequest;
import android.os.Binder;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;
import android.os.PowerManager;
import android.support.v4.app.NotificationCompat;
import android.text.TextUtils;
import android.util.Log;

import com.selrobex.demo.demo.p2p.VoipP2PRingingActivity;
import com.selrobex.demo.demo.voip.VoipAudioRingingActivity;
import com.selrobex.demo.demo.voip.VoipRingingActivity;
import com.selrobex.starrtcsdk.api.XHClient;
import com.selrobex.starrtcsdk.api.XHCustomConfig;
import com.selrobex.starrtcsdk.core.videosrc.XHVideoSourceManager;
import com.zq.huolient.R;
import com.zq.huolient.beans.ConfigBean;

import app.api.ApiClient;
import app.core.ws.LoginCallback;
import app.core.ws.LoginCallbackOnline;
import app.core.ws.LogoutLoginCallback;
import app.core.ws.LogoutSdkCallback;
import app.core.ws.NetworkCallbackImpl;
import app.core.ws.KeepAliveThread;
import app.core.ws.RingCallback;
import app.core.ws.SdkInitCallback;
import app.core.ws.SdkInitCallbackOnline;
import app.core.ws.WsClient;
import app.core.ws.WsListener;
import app.core.ws.listener.WsListenerInterface;
import app.rtc.sdk.config.AppState;
import app.rtc.sdk.config.video.VideoSourceCallback;
import app.rtc.sdk.listener.ChatListener;
import app.rtc.sdk.listener.GroupListener;
import app.rtc.sdk.listener.LoginListener;
import app.rtc.sdk.listener.VoipListener;
import app.rtc.sdk.listener.VoipP2PListener;
import app.rtc.sdk.event.AppEventBus;
import app.rtc.sdk.event.WsEventListener;

import okhttp3.OkHttpClient;

import java.util.concurrent.TimeUnit;

/**
 * Also serves as an AppEventBus listener: the event names it subscribes to are routed to onEvent.
 */
public class WsService extends Service implements WsEventListener {
    public static final String TAG = "WsService";
    public static final int NOTIFICATION_ID = 0x3e9;
    /**
     * Mirrors the SDK's login state: refreshed from XHClient at the start of each SDK init, and
     * writable by callbacks through setOnline.
     */
    public boolean online = false;
    public static final String WS_URL = "ws://203.0.113.10:7272";
    /**
     * Static, so it is shared by every instance of the service; a non-null value means a callback
     * is already registered with the system and must not be registered again.
     */
    public static ConnectivityManager.NetworkCallback networkCallback;
    public WsBinder binder = new WsBinder();
    public WsClient wsClient;
    /**
     * Built once with this service; every new WsClient made by connectWs gets this same listener,
     * so its state carries across reconnects.
     */
    public WsListenerInterface wsListener = new WsListener(this);
    public Handler handler;
    public PowerManager.WakeLock wakeLock;
    public LockScreenMsgReceiver lockScreenMsgReceiver;

    // Static helpers through which callbacks reach the service's private members.
    public static void connect(WsService service) {
        service.connectWs();
    }

    public static WsListenerInterface getWsListener(WsService service) {
        return service.wsListener;
    }

    public static void initSdk(WsService service, boolean restart) {
        service.initSdkWithRestart(restart);
    }

    /**
     * Returns the value it was given, so a callback can assign and test the flag in one
     * expression.
     */
    public static boolean setOnline(WsService service, boolean online) {
        service.online = online;
        return online;
    }

    public static void showAlert(WsService service, String msg) {
        service.showAlertWakingScreen(msg);
    }

    @SuppressLint("InvalidWakeLockTag")
    private void acquireWakeLock() {
        // The null check makes repeated start commands hold one lock rather than stacking several;
        // the lock is taken with no timeout and is released only in onDestroy.
        if (null == wakeLock) {
            PowerManager pm = (PowerManager) this.getSystemService(Context.POWER_SERVICE);
            // A partial wake lock keeps the CPU running while the screen is off, so the socket and
            // keep-alive thread keep working.
            wakeLock = pm.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK | PowerManager.ON_AFTER_RELEASE, "PostLocationService");
            if (null != wakeLock) {
                wakeLock.acquire();
            }
        }
    }

    @Override
    public IBinder onBind(Intent intent) {
        return binder;
    }

    /**
     * Lets a bound client call public methods such as sendMessage directly on the running
     * instance.
     */
    public class WsBinder extends Binder {
        public WsService getService() {
            return WsService.this;
        }

    }

    @Override
    public void onCreate() {
        super.onCreate();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        Log.d("mamz", "onstartCommand");
        // The handler must exist before initSdkWithRestart runs, because the restart path posts a
        // delayed logout event through it.
        if (handler == null) {
            handler = new Handler();
        }
        // A sticky restart by the system delivers a null intent, so that case falls back to the
        // non-restart login path.
        boolean reconnect = false;
        if (intent != null) {
            reconnect = intent.getBooleanExtra("restart", false);
        }
        // The socket is (re)built before the SDK login on every start command, so calling start
        // again tears down and replaces the existing connection.
        connectWs();
        initSdkWithRestart(reconnect);
        // The foreground call depends on the API level: below 18 an empty notification is enough;
        // from 18 to 24 the helper GrayInnerService is also started; from 26 on a channel is
        // required, so one is created before building the notification.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR2) {
            startForeground(NOTIFICATION_ID, new Notification());
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2 && Build.VERSION.SDK_INT < Build.VERSION_CODES.N_MR1) {
            //4.3版本及以上
            startService(new Intent(this, GrayInnerService.class));
            startForeground(NOTIFICATION_ID, new Notification());
        } else if (Build.VERSION.SDK_INT == Build.VERSION_CODES.N_MR1) {
            startForeground(NOTIFICATION_ID, new Notification());
        } else if (Build.VERSION.SDK_INT > Build.VERSION_CODES.N_MR1) {
            NotificationManager manager = (NotificationManager) this.getSystemService(Context.NOTIFICATION_SERVICE);
            // The same channel id is used by showNotification, so its alerts rely on this channel
            // existing on API 26 and later.
            String channelId = "channelId";
            NotificationChannel channel = new NotificationChannel(channelId, getResources().getString(com.wang.avi.R.string.app_name),
                    NotificationManager.IMPORTANCE_HIGH);
            manager.createNotificationChannel(channel);

            Notification notification = new Notification.Builder(this, channelId).setSmallIcon(R.mipmap.launcher).build();
            startForeground(NOTIFICATION_ID, notification);
        }
        acquireWakeLock();
        registerScreenReceiver();
        registerNetworkCallback();
        // START_STICKY asks the system to recreate the service after it is killed, which is why
        // the null-intent case above is handled.
        return START_STICKY;
    }

    private void showNotification(String text) {
        // Targets an activity by an action string instead of a class; the notification opens
        // whatever activity handles that action.
        Intent intent = new Intent("com.zq.huolient.interact.ChargeActivity");
        PendingIntent pendingIntent = PendingIntent.getActivity(this, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        NotificationManager mgr = (NotificationManager) this.getSystemService(NOTIFICATION_SERVICE);
        Notification notify = new NotificationCompat.Builder(this, "channelId")
                .setAutoCancel(true)
                .setPriority(Notification.PRIORITY_MAX)// 设置该通知优先级
                .setSmallIcon(R.mipmap.launcher)
                .setContentTitle("服务器")
                .setContentText(text)
                .setVisibility(NotificationCompat.VISIBILITY_PUBLIC)                // android5.0加入了一种新的模式，Notification的显示等级，共有三种：
                .setWhen(System.currentTimeMillis())
                .setDefaults(Notification.DEFAULT_ALL) //VISIBILITY_PUBLIC（在所有情况下都显示） ， VISIBILITY_SECRET（不会在锁屏显示） ， VISIBILITY_PRIVATE（只显示在通知图标上）
                .setContentIntent(pendingIntent)
                .build();
        // The fixed id 1 means each new alert replaces the previous one instead of stacking; it is
        // separate from NOTIFICATION_ID, so the foreground notification is left alone.
        mgr.notify(1, notify);
    }

    @Override
    public void onDestroy() {
        Log.e("mamz", "ws service ondestroy");
        // The teardown order matters: the socket closes first, then the SDK logs out and the event
        // subscriptions are dropped, so no event arrives while the receivers and the wake lock are
        // being released.
        closeWsClient();
        logoutAndReset();
        unregisterNetworkCallback();
        if (lockScreenMsgReceiver != null) {
            getApplicationContext().unregisterReceiver(lockScreenMsgReceiver);
        }
        if (wakeLock != null) {
            wakeLock.release();
            wakeLock = null;
        }
        super.onDestroy();
    }

    private void closeWsClient() {
        if (wsClient != null) {
            wsClient.close();
            wsClient = null;
        }
    }

    private void connectWs() {
        // Closing the old client first ensures only one connection is live; without it every
        // restart or screen-on reconnect would open another socket.
        if (wsClient != null) {
            wsClient.close();
            wsClient = null;
        }
        // The host saved in the stored config wins; the constant is used only when no config
        // exists or its host is empty.
        String ws_host = WS_URL;
        ConfigBean bean = app.state.AppState.getConfig(getApplicationContext());
        if (bean != null && !TextUtils.isEmpty(bean.getWs_host())) {
            ws_host = bean.getWs_host();
        }
        // Every request gets a freshly built signed Cookie header from the interceptor, so
        // reconnects made by OkHttp's retry or the client's auto-reconnect carry a current
        // signature.
        wsClient = new WsClient.Builder(getApplicationContext()).setClient(new OkHttpClient().newBuilder()
                        .readTimeout(15, TimeUnit.SECONDS)
                        .retryOnConnectionFailure(true)
                        .addInterceptor(chain -> chain.proceed(chain.request().newBuilder().header("Cookie", ApiClient.buildSignString()).build()))
                        .build())
                .setAutoReconnect(true)
                .setUrl(ws_host).build();
        wsClient.setListener(wsListener);
        // A new KeepAliveThread is started on each connect; it gets the service, not the client,
        // so it reaches whatever client is current.
        startKeepAliveThread();
    }

    private void startKeepAliveThread() {
        new KeepAliveThread(this).start();
    }

    /**
     * Enters the foreground with the shared notification id, at once leaves the foreground while
     * removing that notification, and then stops itself. Only started on API 18 to 24.
     */
    public static class GrayInnerService extends Service {

        @Override
        public int onStartCommand(Intent intent, int flags, int startId) {
            startForeground(NOTIFICATION_ID, new Notification());
            stopForeground(true);
            stopSelf();
            return super.onStartCommand(intent, flags, startId);
        }

        @Override
        public IBinder onBind(Intent intent) {
            return null;
        }

    }

    /**
     * Chooses the login flow: true takes the online path, which logs out an existing session
     * first; false takes the free path, which does nothing if the SDK is already online.
     */
    private void initSdkWithRestart(boolean reconnect) {
        AppState.setContext(this);
        if (reconnect) {
            initSdkOnline();
        } else {
            initSdkFree();
        }
    }

    /**
     * Silently does nothing when no client exists, and success or failure only goes to the log, so
     * callers cannot see whether the message was sent.
     */
    public void sendMessage(String msgStr) {
        if (wsClient != null) {
            Log.e(TAG, "发送的消息：" + msgStr);
            boolean isSuccess = wsClient.sendMessage(msgStr);
            if (isSuccess) {
                Log.e(TAG, "发送的消息：" + msgStr + " 成功");
            } else {
                Log.e(TAG, "发送的消息：" + msgStr + " 失败");
            }
        }
    }

    private void showAlertWakingScreen(String msg) {
        boolean isLock;
        KeyguardManager keyguardManager = (KeyguardManager) getSystemService(Context.KEYGUARD_SERVICE);
        isLock = keyguardManager.inKeyguardRestrictedInputMode();
        // The screen is woken only when the keyguard is up and the screen is off; in every case
        // the alert is shown as a notification.
        if (isLock) {
            // 获取电源管理器对象
            PowerManager powerManager = (PowerManager) getSystemService(Context.POWER_SERVICE);
            if (!powerManager.isScreenOn()) {
                // ACQUIRE_CAUSES_WAKEUP turns the screen on at acquire time, so acquiring and
                // releasing at once is enough to light it; the screen then times out as normal.
                @SuppressLint("InvalidWakeLockTag") PowerManager.WakeLock wl = powerManager.newWakeLock(PowerManager.ACQUIRE_CAUSES_WAKEUP | PowerManager.SCREEN_BRIGHT_WAKE_LOCK, "bright");
                wl.acquire();  //点亮屏幕
                wl.release();  //任务结束后释放
            }
            showNotification(msg);
        } else {
            showNotification(msg);
        }
    }

    @Override

    public void onEvent(String eventStr, boolean isSuccess, Object eventObj) {
        Intent intent;
        switch (eventStr) {
            // Delivered after logoutDelayed: the SDK is set up and logged in again with the
            // logout-specific callbacks, using the uid and username read back from storage.
            case "AEVENT_LOGOUT": {
                // The uid is read from storage without the empty check used in initSdkFree, so
                // this path always logs in with the stored account.
                AppState.uid = app.state.AppState.getUid(getApplicationContext());
                AppState.setUid(AppState.uid);
                AppState.username = app.state.AppState.getUsername(getApplicationContext());
                XHCustomConfig xhCustomConfig = XHCustomConfig.getInstance(this);
                xhCustomConfig.setChatroomServerUrl(AppState.chatroomServerUrl);
                xhCustomConfig.setLiveSrcServerUrl(AppState.liveSrcServerUrl);
                xhCustomConfig.setLiveVdnServerUrl(AppState.liveVdnServerUrl);
                xhCustomConfig.setImServerUrl(AppState.imServerUrl);
                xhCustomConfig.setVoipServerUrl(AppState.voipServerUrl);
                xhCustomConfig.initSDKForFree(AppState.uid, new LogoutSdkCallback(this), new Handler());
                xhCustomConfig.setDefConfigOpenGLESEnable(false);
                XHClient.getInstance().getChatManager().addListener(new ChatListener());
                XHClient.getInstance().getGroupManager().addListener(new GroupListener());
                XHClient.getInstance().getVoipManager().addListener(new VoipListener());
                XHClient.getInstance().getVoipP2PManager().addListener(new VoipP2PListener());
                XHClient.getInstance().getLoginManager().addListener(new LoginListener());
                XHVideoSourceManager.getInstance().setVideoSourceCallback(new VideoSourceCallback());
                XHClient.getInstance().getLoginManager().loginFree(new LogoutLoginCallback(this));
                XHCustomConfig.getInstance(this).setDefConfigVoipP2PEnable(true);
                break;
            }
            case "AEVENT_VOIP_REV_CALLING":
                // For video calls the screen is unlocked only when ringing is enabled; otherwise
                // the call is only marked as pending on AppState.
                if (AppState.ringingEnabled) {
                    unlockAndWake(this);
                    intent = new Intent(this, VoipRingingActivity.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    // The event object is taken as the caller id, and both the intent extra and
                    // the home-info lookup use its string form.
                    intent.putExtra("targetId", eventObj.toString());
                    launchRingingActivity(eventObj.toString(), intent, true);
                } else {
                    AppState.pendingRinging = true;
                }
                break;
            case "AEVENT_VOIP_REV_CALLING_AUDIO":
                // Unlike the video case, audio calls wake and unlock the screen even when ringing
                // is disabled.
                unlockAndWake(this);
                if (AppState.ringingEnabled) {
                    intent = new Intent(this, VoipAudioRingingActivity.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    intent.putExtra("targetId", eventObj.toString());
                    launchRingingActivity(eventObj.toString(), intent, false);
                } else {
                    AppState.pendingRinging = true;
                }
                break;
            case "AEVENT_VOIP_P2P_REV_CALLING":
                // The P2P cases neither wake the screen nor set pendingRinging; with ringing
                // disabled they are dropped.
                if (AppState.ringingEnabled) {
                    intent = new Intent(this, VoipP2PRingingActivity.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    intent.putExtra("targetId", eventObj.toString());
                    launchRingingActivity(eventObj.toString(), intent, true);
                }
                break;
            case "AEVENT_VOIP_P2P_REV_CALLING_AUDIO":
                if (AppState.ringingEnabled) {
                    intent = new Intent(this, VoipAudioRingingActivity.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    intent.putExtra("targetId", eventObj.toString());
                    launchRingingActivity(eventObj.toString(), intent, false);
                }
                break;
            case "AEVENT_C2C_REV_MSG":
                // Incoming chat and group messages only raise flags on AppState; nothing is shown
                // from here.
                AppState.c2cPending = true;
                break;
            case "AEVENT_GROUP_REV_MSG":
                AppState.groupPending = true;
                break;
        }
    }

    public static void unlockAndWake(Context context) {
        KeyguardManager km = (KeyguardManager) context.getSystemService(Context.KEYGUARD_SERVICE);
        // Disabling the keyguard is skipped when it is not locked; the wake lock below then lights
        // the screen in either case.
        KeyguardManager.KeyguardLock kl = km.newKeyguardLock("unLock");
        //解锁
        if (km.isKeyguardLocked()) {
            kl.disableKeyguard();
        }
        //获取电源管理器对象
        PowerManager pm = (PowerManager) context.getSystemService(POWER_SERVICE);
        @SuppressLint("InvalidWakeLockTag") PowerManager.WakeLock wl = pm.newWakeLock(PowerManager.SCREEN_DIM_WAKE_LOCK | PowerManager.ACQUIRE_CAUSES_WAKEUP, "FireEnterApp:bright");
        wl.acquire();  //点亮屏幕
        wl.release();  //任务结束后释放
    }

    /**
     * Must list the same event names as registerEventListeners, or a stopped service would go on
     * receiving events.
     */
    private void unregisterEvents() {
        AppEventBus.unregister("AEVENT_LOGOUT", this);
        AppEventBus.unregister("AEVENT_VOIP_REV_CALLING", this);
        AppEventBus.unregister("AEVENT_VOIP_REV_CALLING_AUDIO", this);
        AppEventBus.unregister("AEVENT_VOIP_P2P_REV_CALLING", this);
        AppEventBus.unregister("AEVENT_VOIP_P2P_REV_CALLING_AUDIO", this);
        AppEventBus.unregister("AEVENT_C2C_REV_MSG", this);
        AppEventBus.unregister("AEVENT_GROUP_REV_MSG", this);
    }

    /**
     * Called on every login attempt, so the same listener may be registered more than once,
     * depending on how AppEventBus treats repeat registrations.
     */
    private void registerEventListeners() {
        AppEventBus.register("AEVENT_LOGOUT", this);
        AppEventBus.register("AEVENT_VOIP_REV_CALLING", this);
        AppEventBus.register("AEVENT_VOIP_REV_CALLING_AUDIO", this);
        AppEventBus.register("AEVENT_VOIP_P2P_REV_CALLING", this);
        AppEventBus.register("AEVENT_VOIP_P2P_REV_CALLING_AUDIO", this);
        AppEventBus.register("AEVENT_C2C_REV_MSG", this);
        AppEventBus.register("AEVENT_GROUP_REV_MSG", this);
    }


    /**
     * An inner class so it can reach the current wsClient; only the screen-on action does any
     * work.
     */
    public class LockScreenMsgReceiver extends BroadcastReceiver {
        public static final String TAG = "LockScreenMsgReceiver";

        @Override
        public void onReceive(Context context, final Intent intent) {
            Log.i(TAG, "onReceive:收到了锁屏消息 ");
            String action = intent.getAction();
            if (action.equals(Intent.ACTION_SCREEN_OFF)) {
                Log.e("mamz", "锁屏");
            } else if (action.equals(Intent.ACTION_SCREEN_ON)) {
                Log.e("mamz", "解锁");
                // When the screen turns on and the socket is down, the connection is rebuilt and
                // the SDK gets a non-restart init, which is a no-op if the SDK is still online.
                if (!wsClient.isConnected()) {
                    connect(WsService.this);
                    initSdk(WsService.this, false);
                }
            } else if (action.equals(Intent.ACTION_USER_PRESENT)) {
                Log.e("mamz", "开屏");
            }
        }
    }

    private void registerScreenReceiver() {
        // The null check keeps repeated start commands from registering the receiver twice; it is
        // registered on the application context, so onDestroy unregisters it there.
        if (lockScreenMsgReceiver == null) {
            lockScreenMsgReceiver = new LockScreenMsgReceiver();
            IntentFilter intentFilter = new IntentFilter();
            intentFilter.addAction(Intent.ACTION_SCREEN_OFF);
            intentFilter.addAction(Intent.ACTION_SCREEN_ON);
            intentFilter.addAction(Intent.ACTION_USER_PRESENT);
            getApplicationContext().registerReceiver(lockScreenMsgReceiver, intentFilter);
        }
    }

    /**
     * Synchronized so two start commands cannot both see a null static field and register two
     * callbacks; below API 24 nothing is registered and the field stays null.
     */
    private synchronized void registerNetworkCallback() {
        if (networkCallback != null) {
            return;
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            // 1. 获取 ConnectivityManager
            ConnectivityManager connectivityManager = (ConnectivityManager) getApplicationContext().getSystemService(CONNECTIVITY_SERVICE);
            networkCallback = new NetworkCallbackImpl(this);
            // An empty NetworkRequest uses the default capabilities, so the callback hears about
            // networks that match those defaults.
            connectivityManager.requestNetwork(new NetworkRequest.Builder().build(), networkCallback);
        }
    }

    private synchronized void unregisterNetworkCallback() {
        if (networkCallback == null) {
            return;
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            ConnectivityManager connectivityManager = (ConnectivityManager) getApplicationContext().getSystemService(CONNECTIVITY_SERVICE);
            connectivityManager.unregisterNetworkCallback(networkCallback);
        }
        // Cleared on every API level so a later start can register again.
        networkCallback = null;
    }

    public void launchRingingActivity(String targetId, Intent intent, boolean isVideo) {
        // The ringing screen is not opened here: the prepared intent and the video flag go to
        // RingCallback, which gets the result of the home-info fetch for the caller.
        ApiClient.fetchHomeInfo(getApplicationContext(), targetId, new RingCallback(this, getApplicationContext(), intent, isVideo));

    }

    private void initSdkFree() {
        AppState.logDebug("KeepLiveService", "initFree");
        // Does nothing while the SDK reports online, so repeated free inits from screen-on or
        // start commands do not log in twice.
        online = XHClient.getInstance().getIsOnline();
        if (!online) {
            // The uid is reloaded from storage only when it is empty, as it is after
            // logoutAndReset.
            if (AppState.uid.equals("")) {
                AppState.uid = app.state.AppState.getUid(getApplicationContext());
                AppState.setUid(AppState.uid);
                AppState.username = app.state.AppState.getUsername(getApplicationContext());
            }
            registerEventListeners();
            //注册account,调用登录
            XHCustomConfig xhCustomConfig = XHCustomConfig.getInstance(this);
            xhCustomConfig.setChatroomServerUrl(AppState.chatroomServerUrl);
            xhCustomConfig.setLiveSrcServerUrl(AppState.liveSrcServerUrl);
            xhCustomConfig.setLiveVdnServerUrl(AppState.liveVdnServerUrl);
            xhCustomConfig.setImServerUrl(AppState.imServerUrl);
            xhCustomConfig.setVoipServerUrl(AppState.voipServerUrl);
            // The server URLs must be set on the config before initSDKForFree, because init is the
            // step that uses them.
            xhCustomConfig.initSDKForFree(AppState.uid, new SdkInitCallback(this), new Handler());
            xhCustomConfig.setDefConfigOpenGLESEnable(false);
            XHClient.getInstance().getChatManager().addListener(new ChatListener());
            XHClient.getInstance().getGroupManager().addListener(new GroupListener());
            XHClient.getInstance().getVoipManager().addListener(new VoipListener());
            XHClient.getInstance().getVoipP2PManager().addListener(new VoipP2PListener());
            XHClient.getInstance().getLoginManager().addListener(new LoginListener());
            XHVideoSourceManager.getInstance().setVideoSourceCallback(new VideoSourceCallback());
            // Listeners are attached before loginFree so that events from the new session are not
            // missed.
            XHClient.getInstance().getLoginManager().loginFree(new LoginCallback(this));
            XHCustomConfig.getInstance(this).setDefConfigVoipP2PEnable(true);
        }
    }

    private void initSdkOnline() {
        AppState.logDebug("KeepLiveService", "initFree");
        online = XHClient.getInstance().getIsOnline();
        // When already online, the session is dropped and the re-login happens later in the
        // AEVENT_LOGOUT case; when offline, it logs in now with the online-specific callbacks.
        if (online) {
            logoutDelayed();
        } else {
            AppState.uid = app.state.AppState.getUid(getApplicationContext());
            AppState.setUid(AppState.uid);
            AppState.username = app.state.AppState.getUsername(getApplicationContext());
            registerEventListeners();
            XHCustomConfig xhCustomConfig = XHCustomConfig.getInstance(this);
            xhCustomConfig.setChatroomServerUrl(AppState.chatroomServerUrl);
            xhCustomConfig.setLiveSrcServerUrl(AppState.liveSrcServerUrl);
            xhCustomConfig.setLiveVdnServerUrl(AppState.liveVdnServerUrl);
            xhCustomConfig.setImServerUrl(AppState.imServerUrl);
            xhCustomConfig.setVoipServerUrl(AppState.voipServerUrl);
            xhCustomConfig.initSDKForFree(AppState.uid, new SdkInitCallbackOnline(this), new Handler());
            xhCustomConfig.setDefConfigOpenGLESEnable(false);
            XHClient.getInstance().getChatManager().addListener(new ChatListener());
            XHClient.getInstance().getGroupManager().addListener(new GroupListener());
            XHClient.getInstance().getVoipManager().addListener(new VoipListener());
            XHClient.getInstance().getVoipP2PManager().addListener(new VoipP2PListener());
            XHClient.getInstance().getLoginManager().addListener(new LoginListener());
            XHVideoSourceManager.getInstance().setVideoSourceCallback(new VideoSourceCallback());
            XHClient.getInstance().getLoginManager().loginFree(new LoginCallbackOnline(this));
            XHCustomConfig.getInstance(this).setDefConfigVoipP2PEnable(true);
        }
    }

    /**
     * The restart flag travels as the "restart" extra read by onStartCommand.
     */
    public static void startWithRestart(Context context, boolean restart) {
        Intent intent = new Intent(context, WsService.class);
        intent.putExtra("restart", restart);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // From API 26 a foreground-service start is needed to run in the background;
            // onStartCommand always calls startForeground, which that start mode requires.
            context.startForegroundService(intent);
        } else {
            context.startService(intent);
        }
    }

    public static void start(Context context) {
        startWithRestart(context, false);
    }

    private void logoutDelayed() {
        XHClient.getInstance().getLoginManager().logout();
        // The one-second delay gives the SDK logout time to finish before the re-login in the
        // AEVENT_LOGOUT case begins.
        handler.postDelayed(() -> AppEventBus.notifyEvent("AEVENT_LOGOUT", true, null), 1000);
    }

    private void logoutAndReset() {
        XHClient.getInstance().getLoginManager().logout();
        // Clearing uid and username makes the next free init reload both from storage, and the
        // flag records that a logout took place.
        AppState.logoutFlag = true;
        AppState.uid = "";
        AppState.username = "";
        unregisterEvents();
    }

}
