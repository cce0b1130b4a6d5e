/*
 * Persists the do-not-disturb switch through PrefUtils. A checked-state listener also fires when
 * code calls setChecked, so restoring the switch from stored preferences writes the same value
 * back.
 */
package app.listener;

import android.widget.CompoundButton;

import com.zq.huolient.homeui.SettingsActivity;

import app.common.ui.PrefUtils;

public class SettingsDontDisturbPrefListener implements CompoundButton.OnCheckedChangeListener {

    public final SettingsActivity activity;

    public SettingsDontDisturbPrefListener(SettingsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // The new state is saved on every toggle, through the application context rather than the
        // activity.
        PrefUtils.setDontDisturbSwitch(activity.getApplicationContext(), isChecked);
    }
}
