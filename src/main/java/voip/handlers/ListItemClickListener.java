/*
 * Handles a tap on a list row: it stores the row's id as the activity's target, passes it to
 * VoipUtils.rememberTarget, then shows a cancelable video-or-audio list, and
 * ListCallTypeDialogListener turns the choice into a call to that stored target.
 */
package voip.handlers;

import android.app.AlertDialog;
import android.view.View;
import android.widget.AdapterView;

import com.selrobex.demo.demo.voip.VoipListActivity;

import voip.VoipUtils;

public class ListItemClickListener implements AdapterView.OnItemClickListener {
    public final VoipListActivity activity;
    public ListItemClickListener(VoipListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // position indexes the activity's items list, so that list must match the adapter's rows.
        VoipListActivity.setTargetId(activity, VoipListActivity.getItems(activity).get(position).getId());
        VoipUtils.rememberTarget(activity,VoipListActivity.getTargetId(activity));
        AlertDialog.Builder listDlg = new AlertDialog.Builder(activity);
        listDlg.setItems(new String[]{"视频通话", "音频通话"}, new ListCallTypeDialogListener(this));
        listDlg.setCancelable(true);
        listDlg.create().show();
    }
}
