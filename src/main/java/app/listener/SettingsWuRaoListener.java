package app.listener;

import android.widget.CompoundButton;

import com.zq.huolient.homeui.SettingsActivity;

public class SettingsWuRaoListener implements CompoundButton.OnCheckedChangeListener {

    public final SettingsActivity activity;

    public SettingsWuRaoListener(SettingsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // The switch state is sent to the server as "1" or "0" under "is_wu_rao".
        SettingsActivity.postSwitchState(activity, "is_wu_rao", isChecked ? "1" : "0");
    }
}
