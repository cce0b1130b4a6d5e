/*
 * Click handler on the create screen that reads the typed target id. An empty id shows an error;
 * otherwise a cancelable video-or-audio list opens, and CallTypeDialogListener acts on the choice
 * with that id.
 */
package voip.handlers;

import android.app.AlertDialog;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.selrobex.demo.R;
import com.selrobex.demo.demo.voip.VoipCreateActivity;

import voip.VoipUtils;

public class CreateClickListener implements View.OnClickListener {
    public final VoipCreateActivity activity;
    public CreateClickListener(VoipCreateActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        String targetId = ((EditText) activity.findViewById(R.id.targetid_input)).getText().toString();
        if (TextUtils.isEmpty(targetId)) {
            VoipUtils.showError(activity,"id不能为空");
        } else {
            AlertDialog.Builder listDlg = new AlertDialog.Builder(activity);
            listDlg.setItems(new String[]{"视频通话", "音频通话"}, new CallTypeDialogListener(this,targetId));
            listDlg.setCancelable(true);
            listDlg.create().show();
        }
    }
}
