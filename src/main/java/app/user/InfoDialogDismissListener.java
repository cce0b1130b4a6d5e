/*
 * Dismiss handler for the shared single-field info dialog. It resets the activity's edit state
 * after every close, whether or not a value was saved.
 */
package app.user;

import android.content.DialogInterface;
import android.widget.EditText;

import com.zq.huolient.user.UserInfoActivity;

import app.common.ui.KeyboardUtils;

/**
 * Hides the keyboard and empties the shared edit box, so the next row opened starts clean even
 * when its stored value is empty.
 */
public class InfoDialogDismissListener implements DialogInterface.OnDismissListener {

    public final UserInfoActivity activity;

    public InfoDialogDismissListener(UserInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        EditText infoEdit = UserInfoActivity.getInfoEdit(activity);
        KeyboardUtils.hideKeyboard(activity, infoEdit);
        // The current info entry is cleared together with the text, so nothing from this row
        // carries into the next opening.
        UserInfoActivity.setCurrentInfo(activity, null);
        infoEdit.setText("");
    }
}
