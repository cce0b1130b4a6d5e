// Stand-in for the StarRTC SDK's (package-renamed) audio manager (StarRTCAudioManager): routes call
// audio with android.media.AudioManager. start() enters communication mode, picks the wired headset
// when one is plugged in, else the speaker, and reports the choice; stop() restores the earlier mode.
package com.selrobex.starrtcsdk.core.audio;

import android.content.Context;
import android.content.pm.PackageManager;
import android.media.AudioManager;

import java.util.EnumSet;
import java.util.Set;

public class SelroBexAudioManager {
    public enum AudioDevice {
        SPEAKER_PHONE, WIRED_HEADSET, EARPIECE, BLUETOOTH, NONE
    }

    public interface AudioManagerEvents {
        void onAudioDeviceChanged(AudioDevice selectedAudioDevice, Set<AudioDevice> availableAudioDevices);
    }

    private final Context context;
    private final AudioManager audioManager;
    private int savedMode;
    private boolean savedSpeakerphoneOn;

    private SelroBexAudioManager(Context context) {
        this.context = context;
        audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
    }

    public static SelroBexAudioManager create(Context context) {
        return new SelroBexAudioManager(context.getApplicationContext());
    }

    public void start(AudioManagerEvents events) {
        savedMode = audioManager.getMode();
        savedSpeakerphoneOn = audioManager.isSpeakerphoneOn();
        audioManager.setMode(AudioManager.MODE_IN_COMMUNICATION);
        Set<AudioDevice> available = EnumSet.of(AudioDevice.SPEAKER_PHONE);
        // The device set is read only once: unlike the SDK's audio manager, which follows
        // Bluetooth and headset changes during a call, this one never offers BLUETOOTH and calls
        // onAudioDeviceChanged only from start.
        if (audioManager.isWiredHeadsetOn()) {
            available.add(AudioDevice.WIRED_HEADSET);
        } else if (context.getPackageManager().hasSystemFeature(PackageManager.FEATURE_TELEPHONY)) {
            available.add(AudioDevice.EARPIECE);
        }
        AudioDevice selected = available.contains(AudioDevice.WIRED_HEADSET)
                ? AudioDevice.WIRED_HEADSET : AudioDevice.SPEAKER_PHONE;
        audioManager.setSpeakerphoneOn(selected == AudioDevice.SPEAKER_PHONE);
        if (events != null) {
            events.onAudioDeviceChanged(selected, available);
        }
    }

    public void stop() {
        audioManager.setSpeakerphoneOn(savedSpeakerphoneOn);
        audioManager.setMode(savedMode);
    }
}
