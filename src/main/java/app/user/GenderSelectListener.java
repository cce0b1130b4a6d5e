/*
 * Option-picker handler that saves the sex field. Only the first column's index is used; the other
 * two columns are ignored.
 */
package app.user;

import android.view.View;

import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.zq.huolient.user.UserInfoActivity;

/**
 * The picker rows are 保密, 男, 女, so the row index is the sex code ("0", "1", "2").
 */
public class GenderSelectListener implements OnOptionsSelectListener {

    public final UserInfoActivity activity;

    public GenderSelectListener(UserInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onOptionsSelect(int options1, int options2, int options3, View v) {
        // The row index is sent as text, so row 2 is saved as the string "2".
        UserInfoActivity.callSaveUserField(activity, "sex", String.valueOf(options1));
    }
}
