/*
 * Listener for scroll changes in the birthday picker. Each change only logs under the pvTime tag;
 * nothing is saved until BirthdaySelectListener gets the confirmed date.
 */
package app.user;

import android.util.Log;

import com.bigkoo.pickerview.listener.OnTimeSelectChangeListener;
import com.zq.huolient.user.UserInfoActivity;

import java.util.Date;

public class BirthdayChangeListener implements OnTimeSelectChangeListener {

    public final UserInfoActivity activity;

    public BirthdayChangeListener(UserInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onTimeSelectChanged(Date date) {
        Log.i("pvTime", "onTimeSelectChanged");
    }
}
