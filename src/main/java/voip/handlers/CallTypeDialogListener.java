/*
 * Handles the choice made in the call-type list shown by CreateClickListener: item 0 starts an
 * outgoing video call and item 1 an outgoing audio call to the entered target id, and either way
 * the create screen closes.
 */
package voip.handlers;

import android.content.DialogInterface;
import android.content.Intent;

import com.selrobex.demo.demo.voip.VoipActivity;
import com.selrobex.demo.demo.voip.VoipAudioActivity;

public class CallTypeDialogListener implements DialogInterface.OnClickListener {
    public final CreateClickListener createListener;
    public final String targetId;
    public CallTypeDialogListener(CreateClickListener createListener, String targetId) {
        this.createListener = createListener;
        this.targetId = targetId;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // The indices follow the item order set in CreateClickListener, video first and then
        // audio; any other index does nothing and leaves the create screen open.
        if (which == 0) {
            Intent intent = new Intent(createListener.activity, VoipActivity.class);
            intent.putExtra("targetId", targetId);
            intent.putExtra(VoipActivity.EXTRA_CALL_TYPE,VoipActivity.CALL_TYPE_OUTGOING);
            createListener.activity.startActivity(intent);
            createListener.activity.finish();
        } else if (which == 1) {
            Intent intent = new Intent(createListener.activity, VoipAudioActivity.class);
            intent.putExtra("targetId", targetId);
            intent.putExtra(VoipActivity.EXTRA_CALL_TYPE,VoipAudioActivity.CALL_TYPE_OUTGOING);
            createListener.activity.startActivity(intent);
            createListener.activity.finish();
        }
    }
}
