/*
 * Confirms a hangup from a dialog on the audio call screen: it marks the call inactive, stops the
 * ringtone and asks the call manager to hang up, leaving AudioHangupCallback to decide whether the
 * screen closes.
 */
package voip.handlers;

import android.content.DialogInterface;

import com.selrobex.demo.demo.voip.VoipAudioActivity;

public class AudioHangupDialogListener implements DialogInterface.OnClickListener {
    public final VoipAudioActivity activity;
    public AudioHangupDialogListener(VoipAudioActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        VoipAudioActivity.setCallActive(activity,false);
        VoipAudioActivity.getRingtone(activity).stop();
        VoipAudioActivity.getCallManager(activity).hangup(new AudioHangupCallback(this));
    }
}
