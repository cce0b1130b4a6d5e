/*
 * Receives audio output device changes from the SDK's audio manager for the audio call screen and
 * only logs the name of the newly selected device; the set of available devices is not used.
 */
package voip.handlers;

import com.selrobex.demo.demo.voip.VoipAudioActivity;
import com.selrobex.starrtcsdk.core.audio.SelroBexAudioManager;

import voip.VoipUtils;

import java.util.Set;

public class AudioDeviceListener implements SelroBexAudioManager.AudioManagerEvents {
    public final VoipAudioActivity activity;
    public AudioDeviceListener(VoipAudioActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAudioDeviceChanged(SelroBexAudioManager.AudioDevice audioDevice, Set<SelroBexAudioManager.AudioDevice> availableDevices) {
        VoipUtils.logInfo("onAudioDeviceChanged ",audioDevice.name());
    }
}
