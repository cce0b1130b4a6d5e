/*
 * Switch listener that ties the enabled state of both price fields to the charge switch. It only
 * toggles enablement and neither changes nor saves the entered prices.
 */
package app.user;

import android.widget.CompoundButton;
import android.widget.TextView;

import com.zq.huolient.user.UserInfoActivity;

/**
 * The price boxes are editable only while calls are charged (switch checked).
 */
public class FreeSwitchListener implements CompoundButton.OnCheckedChangeListener {

    public final UserInfoActivity activity;
    public final TextView videoPrice;
    public final TextView voicePrice;

    public FreeSwitchListener(UserInfoActivity activity, TextView videoPrice, TextView voicePrice) {
        this.activity = activity;
        this.videoPrice = videoPrice;
        this.voicePrice = voicePrice;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Both fields follow the same flag, so checking the switch unlocks the video and voice
        // prices together.
        videoPrice.setEnabled(isChecked);
        voicePrice.setEnabled(isChecked);
    }
}
