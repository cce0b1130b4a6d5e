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
        // The switch state is passed to the dialog as "1" or "0" under "guan_zhu_tip"; nothing is
        // saved here.
        SettingsActivity.fetchSwitchState(activity, "guan_zhu_tip", isChecked ? "1" : "0");
    }
}
