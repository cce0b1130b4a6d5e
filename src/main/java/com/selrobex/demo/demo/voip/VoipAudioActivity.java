/*
 * Runs one voice call with the same event flow as VoipActivity but no video views. onCreate
 * registers the shared EVENTS array and a CALL_ING subscription, starts the audio device manager,
 * reports call type "2", then dials or accepts. On connect it starts the talk timer and, for
 * outgoing calls, the local coin countdown. Any ending event hangs up through the SDK, and
 * AudioCallFinishCallback takes over from there, instead of the screen finishing directly.
 * onDestroy releases the bus subscriptions, the countdown, the timer, the ringtone and the audio
 * manager.
 */
package com.selrobex.demo.demo.voip;

import android.app.AlertDialog;
import android.content.Context;
import android.media.AudioManager;
import android.media.Ringtone;
import android.media.RingtoneManager;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.text.TextUtils;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.blankj.rxbus.RxBus;
import com.bumptech.glide.Glide;
import com.selrobex.demo.R;
import com.selrobex.starrtcsdk.api.XHClient;
import com.selrobex.starrtcsdk.api.XHVoipManager;
import com.selrobex.starrtcsdk.core.audio.SelroBexAudioManager;
import com.zq.huolient.beans.UserInfoBean;
import com.zq.huolient.globalstatic.BaseActivity;

import app.api.ApiClient;
import app.rtc.sdk.event.AppEventBus;
import app.rtc.sdk.event.WsEventListener;
import app.state.AppState;
import voip.VoipUtils;
import voip.handlers.AudioCallFinishCallback;
import voip.handlers.AudioCallStartCallback;
import voip.handlers.AudioCallTypeSubscriber;
import voip.handlers.AudioCancelDialogListener;
import voip.handlers.AudioDeviceListener;
import voip.handlers.AudioHangupDialogListener;
import voip.handlers.AudioPickupCallback;
import voip.handlers.AudioSetupViewCallback;
import voip.handlers.CoinBalanceListener;
import voip.handlers.GiftDialog;

/**
 * Voice call screen. A paid call is watched by the server's balance events (CoinBalanceListener);
 * until the first one arrives, an outgoing call counts down the caller's own coins locally.
 */
public class VoipAudioActivity extends BaseActivity implements WsEventListener {
    /**
     * Reuses the video screen's extra key and values, so either screen can be started with the
     * same intent extras.
     */
    public static final String EXTRA_CALL_TYPE = VoipActivity.EXTRA_CALL_TYPE;
    public static final String CALL_TYPE_OUTGOING = VoipActivity.CALL_TYPE_OUTGOING;
    public static final String CALL_TYPE_INCOMING = VoipActivity.CALL_TYPE_INCOMING;

    public String targetId;
    public String targetName;
    public String targetHeadUrl;
    public int targetHeadResId;
    public String price;
    /**
     * Decides dialling versus accepting in onCreate, and whether startBalanceChecker creates a
     * countdown.
     */
    public String callType;

    public XHVoipManager callManager;
    public SelroBexAudioManager audioManager;
    public Ringtone ringtone;
    public boolean callActive;
    /**
     * Created only by startBalanceChecker for an outgoing paid call. It stays null otherwise,
     * which onDestroy checks.
     */
    public CountDownTimer balanceChecker;

    public TextView tipView;
    public TextView timerView;
    public Handler handler = new Handler();
    public long connectedAt;
    public Runnable timerRunnable = new Runnable() {
        @Override
        public void run() {
            if (callActive) {
                long seconds = (System.currentTimeMillis() - connectedAt) / 1000;
                // Same mm:ss formatting as the video screen: 61 seconds shows 01:01.
                timerView.setText(String.format("%02d:%02d", seconds / 60, seconds % 60));
                handler.postDelayed(this, 1000);
            }
        }
    };

    public static void exitCall(VoipAudioActivity activity) {
        activity.finish();
    }

    public static XHVoipManager getCallManager(VoipAudioActivity activity) {
        return activity.callManager;
    }

    public static Ringtone getRingtone(VoipAudioActivity activity) {
        return activity.ringtone;
    }

    public static void setCallActive(VoipAudioActivity activity, boolean active) {
        activity.callActive = active;
    }

    /**
     * These static accessors let the voip.handlers classes read call details and update this
     * screen from outside.
     */
    public static String getTargetId(VoipAudioActivity activity) {
        return activity.targetId;
    }

    public static String getPrice(VoipAudioActivity activity) {
        return activity.price;
    }

    public static String getCallType(VoipAudioActivity activity) {
        return activity.callType;
    }

    public static void showTip(VoipAudioActivity activity, String tip) {
        activity.tipView.setText(tip);
    }

    /**
     * Returns null when no countdown was started.
     */
    public static CountDownTimer getBalanceChecker(VoipAudioActivity activity) {
        return activity.balanceChecker;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        setContentView(R.layout.activity_voip_audio);

        targetId = getIntent().getStringExtra("targetId");
        targetName = getIntent().getStringExtra("targetName");
        targetHeadUrl = getIntent().getStringExtra("targetHeadUrl");
        targetHeadResId = getIntent().getIntExtra("targetHeadResId", 0);
        price = getIntent().getStringExtra("price");
        callType = getIntent().getStringExtra(EXTRA_CALL_TYPE);

        callManager = XHClient.getInstance().getVoipManager();
        audioManager = SelroBexAudioManager.create(this);
        ringtone = RingtoneManager.getRingtone(this, RingtoneManager.getDefaultUri(RingtoneManager.TYPE_RINGTONE));

        tipView = findViewById(R.id.tip);
        timerView = findViewById(R.id.timer);
        ((TextView) findViewById(R.id.user_name)).setText(TextUtils.isEmpty(targetName) ? targetId : targetName);
        ImageView head = findViewById(R.id.head);
        if (!TextUtils.isEmpty(targetHeadUrl)) {
            Glide.with(this).load(targetHeadUrl).into(head);
        } else if (targetHeadResId != 0) {
            head.setImageResource(targetHeadResId);
        }

        // Toggles the system speakerphone, then reads the state back so the button shows as
        // selected only when it is actually on.
        findViewById(R.id.speaker).setOnClickListener(v -> {
            AudioManager am = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
            am.setSpeakerphoneOn(!am.isSpeakerphoneOn());
            v.setSelected(am.isSpeakerphoneOn());
        });
        // Same direct hangup without confirmation as in the video screen.
        findViewById(R.id.talking_hangup).setOnClickListener(v -> new AudioHangupDialogListener(this).onClick(null, 0));
        findViewById(R.id.gift).setOnClickListener(v -> new GiftDialog(this, targetId).show());
        for (String event : VoipActivity.EVENTS) {
            AppEventBus.register(event, this);
        }
        // Balance updates arrive on RxBus under AppState.CALL_ING, separately from AppEventBus;
        // this subscription is released in onDestroy.
        RxBus.getDefault().subscribe(this, AppState.CALL_ING, new CoinBalanceListener(this));

        // Set before the audio manager and SDK calls so events they raise are handled.
        callActive = true;
        audioManager.start(new AudioDeviceListener(this));
        ApiClient.setCallType(this, "2", new AudioCallTypeSubscriber(this, this));
        if (CALL_TYPE_OUTGOING.equals(callType)) {
            VoipUtils.rememberTarget(this, targetId);
            tipView.setText("正在呼叫对方...");
            callManager.audioCall(this, targetId, new AudioCallStartCallback(this));
            ringtone.play();
        } else {
            // Incoming: setupView is given null players because there is no video, then the call
            // is accepted and the timer starts at once.
            callManager.setupView(null, null, new AudioSetupViewCallback(this));
            callManager.accept(this, targetId, new AudioPickupCallback(this));
            showTalking();
        }
    }

    public void showTalking() {
        tipView.setText("通话中");
        connectedAt = System.currentTimeMillis();
        handler.post(timerRunnable);
    }

    /**
     * For an outgoing paid call, hangs up when the caller's own coins run out at the callee's price.
     */
    public void startBalanceChecker() {
        UserInfoBean info = AppState.getUserInfo(getApplicationContext());
        // No countdown for incoming calls, missing user info, an empty or non-positive price, or
        // an empty coin count. Integer.valueOf throws NumberFormatException on non-numeric text,
        // and nothing here catches it.
        if (!CALL_TYPE_OUTGOING.equals(callType) || info == null
                || TextUtils.isEmpty(price) || TextUtils.isEmpty(info.getHuo_bi()) || Integer.valueOf(price) <= 0) {
            return;
        }
        // Whole affordable minutes, rounded down by integer division: 250 coins at price 60 gives
        // 4. With fewer coins than the price this is 0, and the timer finishes almost at once.
        long minutes = Integer.valueOf(info.getHuo_bi()) / Integer.valueOf(price);
        // Ticks each minute but only onFinish acts. The countdown starts at connect, so only talk
        // time is counted.
        balanceChecker = new CountDownTimer(minutes * 60000, 60000) {
            @Override
            public void onTick(long millisUntilFinished) {
            }

            @Override
            public void onFinish() {
                // Ends the call by clicking the hang-up button, so it takes the same path as a
                // manual press.
                findViewById(R.id.talking_hangup).performClick();
            }
        }.start();
    }

    /**
     * Back asks before hanging up.
     */
    @Override
    public void onBackPressed() {
        new AlertDialog.Builder(this)
                .setMessage("确定要挂断吗？")
                .setPositiveButton("挂断", new AudioHangupDialogListener(this))
                .setNegativeButton("取消", new AudioCancelDialogListener(this))
                .show();
    }

    @Override
    public void onEvent(String eventStr, boolean isSuccess, Object eventObj) {
        if (!callActive) {
            return;
        }
        switch (eventStr) {
            case AppEventBus.AEVENT_VOIP_REV_CONNECT:
            case AppEventBus.AEVENT_VOIP_P2P_REV_CONNECT:
                ringtone.stop();
                callManager.setupView(null, null, new AudioSetupViewCallback(this));
                showTalking();
                // Only the connect event starts the countdown; startBalanceChecker itself returns
                // early for incoming calls.
                startBalanceChecker();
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
            default:
                VoipUtils.showError(this, "对方已挂断");
                break;
        }
        // Unlike the video screen, this does not finish here; it sends a hangup and
        // AudioCallFinishCallback handles what follows.
        callActive = false;
        ringtone.stop();
        callManager.hangup(new AudioCallFinishCallback(this));
    }

    @Override
    protected void onDestroy() {
        for (String event : VoipActivity.EVENTS) {
            AppEventBus.unregister(event, this);
        }
        RxBus.getDefault().unregister(this);
        // Cancelled so a pending onFinish cannot click the hang-up button of a destroyed screen.
        if (balanceChecker != null) {
            balanceChecker.cancel();
        }
        handler.removeCallbacks(timerRunnable);
        ringtone.stop();
        // Stops the audio device manager that onCreate started.
        audioManager.stop();
        super.onDestroy();
    }
}
