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
        // The switch state is passed to the dialog as "1" or "0" under "is_wu_rao"; nothing is
        // saved here.
        SettingsActivity.fetchSwitchState(activity, "is_wu_rao", isChecked ? "1" : "0");
    }
}
