/*
 * Cancel-button handler for a dialog on the video call screen; onClick is empty, so a click
 * changes nothing about the call.
 */
package voip.handlers;

import android.content.DialogInterface;

import com.selrobex.demo.demo.voip.VoipActivity;

public class CancelDialogListener implements DialogInterface.OnClickListener {
    public final VoipActivity activity;
    public CancelDialogListener(VoipActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {

    }
}
