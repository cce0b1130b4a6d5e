/*
 * Voice-only variant of the ringing screen. It reuses the parent's caller display, ringtone and
 * event handling, and overrides only the tip text and the answer and refuse actions.
 */
package com.selrobex.demo.demo.voip;

import android.Manifest;

import com.selrobex.starrtcsdk.api.XHClient;
import com.tbruyelle.rxpermissions2.RxPermissions;

import voip.handlers.AudioAcceptConsumer;
import voip.handlers.AudioRingingFinishCallback;

/**
 * Incoming voice call: the ringing screen of VoipRingingActivity, answered into VoipAudioActivity.
 */
public class VoipAudioRingingActivity extends VoipRingingActivity {

    /**
     * Static accessor for the head resource id that the parent's onCreate reads from the intent;
     * it is 0 when none was passed.
     */
    public static int getTargetHeadResId(VoipAudioRingingActivity activity) {
        return activity.targetHeadResId;
    }

    @Override
    public String getTip() {
        return "邀请你语音通话";
    }

    @Override
    public void pickup() {
        // Voice needs only the microphone, where the parent also asks for the camera; the grant
        // result goes to AudioAcceptConsumer.
        new RxPermissions(this).request(Manifest.permission.RECORD_AUDIO)
                .subscribe(new AudioAcceptConsumer(this));
    }

    @Override
    public void refuse() {
        XHClient.getInstance().getVoipManager().refuse(new AudioRingingFinishCallback(this));
    }
}
