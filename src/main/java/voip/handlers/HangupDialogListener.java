/*
 * Confirms a hangup on the video call screen: it marks the call inactive, stops the ringtone and
 * asks the call manager to hang up, leaving HangupCallback to close the screen.
 */
package voip.handlers;

import android.content.DialogInterface;

import com.selrobex.demo.demo.voip.VoipActivity;

public class HangupDialogListener implements DialogInterface.OnClickListener {
    public final VoipActivity activity;
    public HangupDialogListener(VoipActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        VoipActivity.setCallActive(activity,false);
        VoipActivity.getRingtone(activity).stop();
        VoipActivity.getCallManager(activity).hangup(new HangupCallback(this));
    }
}
