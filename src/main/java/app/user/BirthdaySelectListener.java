/*
 * Confirm handler of the birthday picker. It formats the chosen Date as text and saves it through
 * callSaveUserField under the key birthday.
 */
package app.user;

import android.view.View;

import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.zq.huolient.user.UserInfoActivity;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Saves the picked day as the birthday, written yyyy-MM-dd.
 */
public class BirthdaySelectListener implements OnTimeSelectListener {

    public final UserInfoActivity activity;

    public BirthdaySelectListener(UserInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onTimeSelect(Date date, View v) {
        // A new formatter is made on each call, so no SimpleDateFormat instance is shared; the day
        // is taken in the device's default time zone.
        String birthday = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(date);
        UserInfoActivity.callSaveUserField(activity, "birthday", birthday);
    }
}
