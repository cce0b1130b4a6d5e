/*
 * Click handler for the birthday picker's cancel button. It writes one info log line and changes
 * no user field.
 */
package app.user;

import android.util.Log;
import android.view.View;

import com.zq.huolient.user.UserInfoActivity;

/**
 * The picker closes itself on cancel; nothing is saved.
 */
public class BirthdayCancelListener implements View.OnClickListener {

    public final UserInfoActivity activity;

    public BirthdayCancelListener(UserInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Log.i("pvTime", "onCancelClickListener");
    }
}
