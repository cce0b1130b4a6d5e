/*
 * Handles the call-type choice from the list screen's dialog: item 0 starts an outgoing video call
 * and item 1 an outgoing audio call, each to the target id the list activity stored when the row
 * was tapped.
 */
package voip.handlers;

import android.content.DialogInterface;
import android.content.Intent;

import com.selrobex.demo.demo.voip.VoipActivity;
import com.selrobex.demo.demo.voip.VoipAudioActivity;
import com.selrobex.demo.demo.voip.VoipListActivity;

public class ListCallTypeDialogListener implements DialogInterface.OnClickListener {
    public final ListItemClickListener itemListener;
    public ListCallTypeDialogListener(ListItemClickListener itemListener) {
        this.itemListener = itemListener;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Unlike CallTypeDialogListener, this does not finish the list screen, so it stays below
        // the call screen.
        if (which == 0) {
            Intent intent = new Intent(itemListener.activity, VoipActivity.class);
            intent.putExtra("targetId", VoipListActivity.getTargetId(itemListener.activity));
            intent.putExtra(VoipActivity.EXTRA_CALL_TYPE, VoipActivity.CALL_TYPE_OUTGOING);
            itemListener.activity.startActivity(intent);
        } else if (which == 1) {
            Intent intent = new Intent(itemListener.activity, VoipAudioActivity.class);
            intent.putExtra("targetId", VoipListActivity.getTargetId(itemListener.activity));
            intent.putExtra(VoipAudioActivity.EXTRA_CALL_TYPE, VoipAudioActivity.CALL_TYPE_OUTGOING);
            itemListener.activity.startActivity(intent);
        }
    }
}
