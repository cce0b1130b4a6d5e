/*
 * Reads the caller's details from the launching intent, fills in the name, tip and avatar,
 * registers for call events and starts the default ringtone. The answer and refuse buttons call
 * pickup and refuse, which subclasses override along with getTip. getEvents supplies the same
 * event list to registration in onCreate and unregistration in onDestroy, which keeps the two
 * paired. Any registered event finishes the screen, and onDestroy stops the ringtone, so every
 * exit path silences it.
 */
package com.selrobex.demo.demo.voip;

import android.Manifest;
import android.media.Ringtone;
import android.media.RingtoneManager;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.selrobex.demo.R;
import com.selrobex.starrtcsdk.api.XHClient;
import com.tbruyelle.rxpermissions2.RxPermissions;
import com.zq.huolient.globalstatic.BaseActivity;

import app.rtc.sdk.event.AppEventBus;
import app.rtc.sdk.event.WsEventListener;
import voip.handlers.RingingAcceptConsumer;
import voip.handlers.RingingFinishCallback;

/**
 * Incoming video call: shows the caller and rings until answered, refused or cancelled by the
 * caller.
 */
public class VoipRingingActivity extends BaseActivity implements WsEventListener {
    public String targetId;
    public String targetName;
    public String targetHeadUrl;
    public int targetHeadResId;
    public String price;
    public Ringtone ringtone;

    public static String getTargetId(VoipRingingActivity activity) {
        return activity.targetId;
    }

    public static String getTargetName(VoipRingingActivity activity) {
        return activity.targetName;
    }

    public static String getTargetHeadUrl(VoipRingingActivity activity) {
        return activity.targetHeadUrl;
    }

    public static String getPrice(VoipRingingActivity activity) {
        return activity.price;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Lets the screen wake the device and appear over the lock screen so the call can be seen,
        // and keeps it on while ringing.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON
                | WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED | WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON);
        setContentView(R.layout.activity_voip_ringing);

        targetId = getIntent().getStringExtra("targetId");
        targetName = getIntent().getStringExtra("targetName");
        targetHeadUrl = getIntent().getStringExtra("targetHeadUrl");
        // 0 means no resource was passed; the resource is the fallback head image when there is no
        // URL.
        targetHeadResId = getIntent().getIntExtra("targetHeadResId", 0);
        price = getIntent().getStringExtra("price");

        ((TextView) findViewById(R.id.user_name)).setText(TextUtils.isEmpty(targetName) ? targetId : targetName);
        ((TextView) findViewById(R.id.tip)).setText(getTip());
        // A URL wins over a resource id, and with neither the layout's own image stays. Example:
        // an empty URL and a resource id of 5 call setImageResource(5).
        ImageView head = findViewById(R.id.head);
        if (!TextUtils.isEmpty(targetHeadUrl)) {
            Glide.with(this).load(targetHeadUrl).into(head);
        } else if (targetHeadResId != 0) {
            head.setImageResource(targetHeadResId);
        }
        findViewById(R.id.ring_pickup).setOnClickListener(v -> pickup());
        findViewById(R.id.ring_hangup).setOnClickListener(v -> refuse());
        // Registered per event name; onDestroy unregisters the same array, so an override of
        // getEvents changes both.
        for (String event : getEvents()) {
            AppEventBus.register(event, this);
        }

        // Kept in a field so onDestroy can stop it.
        ringtone = RingtoneManager.getRingtone(this, RingtoneManager.getDefaultUri(RingtoneManager.TYPE_RINGTONE));
        ringtone.play();
    }

    public String getTip() {
        return "邀请你视频通话";
    }

    public String[] getEvents() {
        // Each listed event closes this screen through onEvent.
        return new String[]{AppEventBus.AEVENT_VOIP_ON_STOP, AppEventBus.AEVENT_VOIP_REV_HANGUP};
    }

    public void pickup() {
        // Video needs both camera and microphone; the consumer gets the grant result together with
        // this activity.
        new RxPermissions(this).request(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO)
                .subscribe(new RingingAcceptConsumer(this));
    }

    public void refuse() {
        XHClient.getInstance().getVoipManager().refuse(new RingingFinishCallback(this));
    }

    /**
     * The caller gave up before the call was answered.
     */
    @Override
    public void onEvent(String eventStr, boolean isSuccess, Object eventObj) {
        // Ignores which event arrived and whether it succeeded; any registered event ends the
        // screen.
        finish();
    }

    @Override
    protected void onDestroy() {
        for (String event : getEvents()) {
            AppEventBus.unregister(event, this);
        }
        // Stopping here covers every way the screen closes: answering, refusing or an event.
        ringtone.stop();
        super.onDestroy();
    }
}
