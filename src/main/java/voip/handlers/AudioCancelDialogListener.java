/*
 * Click handler for a cancel button on a dialog of the audio call screen; its onClick is empty, so
 * any dismissal is left to the dialog itself.
 */
package voip.handlers;

import android.content.DialogInterface;

import com.selrobex.demo.demo.voip.VoipAudioActivity;

public class AudioCancelDialogListener implements DialogInterface.OnClickListener {
    public final VoipAudioActivity activity;
    public AudioCancelDialogListener(VoipAudioActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {

    }
}
