package app.listener;

import android.widget.CompoundButton;

import com.zq.huolient.homeui.SettingsActivity;

public class SettingsFollowTipListener implements CompoundButton.OnCheckedChangeListener {

    public final SettingsActivity activity;

    public SettingsFollowTipListener(SettingsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // The switch state is sent to the server as "1" or "0" under "guan_zhu_tip".
        SettingsActivity.postSwitchState(activity, "guan_zhu_tip", isChecked ? "1" : "0");
    }
}
