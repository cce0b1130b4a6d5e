/*
 * Runs one video call from start to end. onCreate reads the peer and call type from the intent,
 * registers for every relayed and P2P call event, and reports the call type to the server. It then
 * either starts a preview and dials, or sets up both views and accepts. Later call events come
 * through onEvent: a connect starts the talk timer, and any other listed event shows a message and
 * closes the screen. callActive gates onEvent and the timer, so only the first ending is acted on;
 * onDestroy undoes the registrations and stops media.
 */
package com.selrobex.demo.demo.voip;

import android.app.AlertDialog;
import android.media.Ringtone;
import android.media.RingtoneManager;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.selrobex.demo.R;
import com.selrobex.starrtcsdk.api.XHClient;
import com.selrobex.starrtcsdk.api.XHSDKHelper;
import com.selrobex.starrtcsdk.api.XHVoipManager;
import com.selrobex.starrtcsdk.core.player.StarPlayer;
import com.zq.huolient.globalstatic.BaseActivity;

import app.api.ApiClient;
import app.rtc.sdk.event.AppEventBus;
import app.rtc.sdk.event.WsEventListener;
import voip.VoipUtils;
import voip.handlers.CallStartCallback;
import voip.handlers.CameraSwitchListener;
import voip.handlers.CancelDialogListener;
import voip.handlers.GiftDialog;
import voip.handlers.HangupDialogListener;
import voip.handlers.PickupCallback;
import voip.handlers.SetupViewCallback;
import voip.handlers.VoipRequestSubscriber;

/**
 * Video call screen. Outgoing: preview, call, and on the other side's answer the two views.
 * Incoming: answers at once.
 */
public class VoipActivity extends BaseActivity implements WsEventListener {
    /**
     * Intent extra whose value picks the path in onCreate: anything but CALL_TYPE_OUTGOING,
     * including a missing value, takes the incoming path.
     */
    public static final String EXTRA_CALL_TYPE = "EXTRA_CALL_TYPE";
    public static final String CALL_TYPE_OUTGOING = "CALL_TYPE_OUTGOING";
    public static final String CALL_TYPE_INCOMING = "CALL_TYPE_INCOMING";
    /**
     * Registered in onCreate and unregistered in onDestroy. VoipAudioActivity uses this same
     * array, so adding an event here affects both screens.
     */
    public static final String[] EVENTS = {
            AppEventBus.AEVENT_VOIP_REV_CONNECT, AppEventBus.AEVENT_VOIP_REV_REFUSED, AppEventBus.AEVENT_VOIP_REV_BUSY,
            AppEventBus.AEVENT_VOIP_REV_HANGUP, AppEventBus.AEVENT_VOIP_ON_STOP, AppEventBus.AEVENT_VOIP_REV_ERROR,
            AppEventBus.AEVENT_VOIP_P2P_REV_CONNECT, AppEventBus.AEVENT_VOIP_P2P_REV_REFUSED, AppEventBus.AEVENT_VOIP_P2P_REV_BUSY,
            AppEventBus.AEVENT_VOIP_P2P_REV_HANGUP, AppEventBus.AEVENT_VOIP_P2P_ON_STOP, AppEventBus.AEVENT_VOIP_P2P_REV_ERROR};

    public String targetId;
    public String targetName;
    public String targetHeadUrl;
    public int targetHeadResId;
    public String price;
    public String callType;

    public XHVoipManager callManager;
    public XHSDKHelper previewHelper;
    public Ringtone ringtone;
    /**
     * Set true in onCreate and false on the first ending event. While false, onEvent ignores
     * everything and the timer stops rescheduling.
     */
    public boolean callActive;

    public StarPlayer targetPlayer;
    public StarPlayer selfPlayer;
    public TextView tipView;
    public TextView timerView;
    public Handler handler = new Handler();
    /**
     * Wall-clock start of the talk phase, set by showTalking and read by each timer tick.
     */
    public long connectedAt;
    public Runnable timerRunnable = new Runnable() {
        @Override
        public void run() {
            if (callActive) {
                // Elapsed time in whole seconds: 125000 ms gives 125, shown as 02:05. Minutes are
                // not capped, so after an hour it reads 60:00 and upward.
                long seconds = (System.currentTimeMillis() - connectedAt) / 1000;
                timerView.setText(String.format("%02d:%02d", seconds / 60, seconds % 60));
                // The timer re-posts itself only while the call is active; stopMedia also removes
                // any pending run.
                handler.postDelayed(this, 1000);
            }
        }
    };

    /**
     * These static accessors let the voip.handlers classes end the call and reach this activity's
     * SDK objects.
     */
    public static void exitCall(VoipActivity activity) {
        activity.finish();
    }

    public static XHVoipManager getCallManager(VoipActivity activity) {
        return activity.callManager;
    }

    public static XHSDKHelper getPreviewHelper(VoipActivity activity) {
        return activity.previewHelper;
    }

    public static Ringtone getRingtone(VoipActivity activity) {
        return activity.ringtone;
    }

    public static void setCallActive(VoipActivity activity, boolean active) {
        activity.callActive = active;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        setContentView(R.layout.activity_voip);

        targetId = getIntent().getStringExtra("targetId");
        targetName = getIntent().getStringExtra("targetName");
        targetHeadUrl = getIntent().getStringExtra("targetHeadUrl");
        // 0 means no head resource was passed, which skips the fallback image below.
        targetHeadResId = getIntent().getIntExtra("targetHeadResId", 0);
        price = getIntent().getStringExtra("price");
        callType = getIntent().getStringExtra(EXTRA_CALL_TYPE);

        callManager = XHClient.getInstance().getVoipManager();
        previewHelper = new XHSDKHelper();
        ringtone = RingtoneManager.getRingtone(this, RingtoneManager.getDefaultUri(RingtoneManager.TYPE_RINGTONE));

        targetPlayer = findViewById(R.id.target_view);
        selfPlayer = findViewById(R.id.self_view);
        tipView = findViewById(R.id.tip);
        timerView = findViewById(R.id.timer);
        ((TextView) findViewById(R.id.user_name)).setText(TextUtils.isEmpty(targetName) ? targetId : targetName);
        // The name view falls back to the raw id when no display name was passed.
        ImageView head = findViewById(R.id.head);
        // A head URL takes priority over the resource id; with neither, the layout's default image
        // stays.
        if (!TextUtils.isEmpty(targetHeadUrl)) {
            Glide.with(this).load(targetHeadUrl).into(head);
        } else if (targetHeadResId != 0) {
            head.setImageResource(targetHeadResId);
        }

        findViewById(R.id.switch_camera).setOnClickListener(new CameraSwitchListener(this));
        // Calls the back dialog's confirm listener directly with a null dialog, so this button
        // hangs up without showing a confirmation.
        findViewById(R.id.talking_hangup).setOnClickListener(v -> new HangupDialogListener(this).onClick(null, 0));
        findViewById(R.id.gift).setOnClickListener(v -> new GiftDialog(this, targetId).show());
        // Registration comes before dialling or accepting, so an early connect, refusal or busy
        // reply is not missed.
        for (String event : EVENTS) {
            AppEventBus.register(event, this);
        }

        // Must be true before any event can arrive, or onEvent would drop it.
        callActive = true;
        // Reports call type "1" to the server; the voice screen sends "2".
        ApiClient.setCallType(this, "1", new VoipRequestSubscriber(this, this));
        if (CALL_TYPE_OUTGOING.equals(callType)) {
            VoipUtils.rememberTarget(this, targetId);
            tipView.setText("正在呼叫对方...");
            // Outgoing: the local preview runs in selfPlayer while ringing, and the SDK views are
            // wired only on connect, in onEvent.
            previewHelper.startPerview(this, selfPlayer);
            callManager.call(this, targetId, new CallStartCallback(this));
            ringtone.play();
        } else {
            // Incoming: both views are set up before accepting, and the timer starts at once
            // without waiting for a connect event.
            callManager.setupView(selfPlayer, targetPlayer, new SetupViewCallback(this));
            callManager.accept(this, targetId, new PickupCallback(this));
            showTalking();
        }
    }

    public void showTalking() {
        tipView.setText("通话中");
        connectedAt = System.currentTimeMillis();
        // Posted rather than run directly, so the first tick happens on the handler's looper after
        // the current work finishes.
        handler.post(timerRunnable);
    }

    /**
     * Back asks before hanging up.
     */
    @Override
    public void onBackPressed() {
        new AlertDialog.Builder(this)
                .setMessage("确定要挂断吗？")
                .setPositiveButton("挂断", new HangupDialogListener(this))
                .setNegativeButton("取消", new CancelDialogListener(this))
                .show();
    }

    @Override
    public void onEvent(String eventStr, boolean isSuccess, Object eventObj) {
        // After the call has ended, later events, such as a hangup following a refusal, are
        // ignored, so teardown runs only once.
        if (!callActive) {
            return;
        }
        switch (eventStr) {
            case AppEventBus.AEVENT_VOIP_REV_CONNECT:
            case AppEventBus.AEVENT_VOIP_P2P_REV_CONNECT:
                ringtone.stop();
                callManager.setupView(selfPlayer, targetPlayer, new SetupViewCallback(this));
                showTalking();
                // Return skips the teardown below; connect is the only event that keeps the screen
                // open.
                return;
            case AppEventBus.AEVENT_VOIP_REV_REFUSED:
            case AppEventBus.AEVENT_VOIP_P2P_REV_REFUSED:
                VoipUtils.showError(this, "对方拒绝了通话");
                break;
            case AppEventBus.AEVENT_VOIP_REV_BUSY:
            case AppEventBus.AEVENT_VOIP_P2P_REV_BUSY:
                VoipUtils.showError(this, "对方正忙");
                break;
            case AppEventBus.AEVENT_VOIP_REV_ERROR:
            case AppEventBus.AEVENT_VOIP_P2P_REV_ERROR:
                VoipUtils.showError(this, String.valueOf(eventObj));
                break;
            // The default branch covers the hangup and stop events of both transports.
            default:
                VoipUtils.showError(this, "对方已挂断");
                break;
        }
        // The flag is cleared first so any event delivered during teardown is ignored; then media
        // stops and the screen finishes.
        callActive = false;
        stopMedia();
        exitCall(this);
    }

    /**
     * Runs from onEvent's teardown and again from onDestroy, so each step here must tolerate
     * running twice.
     */
    public void stopMedia() {
        ringtone.stop();
        previewHelper.stopPerview();
        handler.removeCallbacks(timerRunnable);
    }

    @Override
    protected void onDestroy() {
        for (String event : EVENTS) {
            AppEventBus.unregister(event, this);
        }
        stopMedia();
        super.onDestroy();
    }
}
