/*
 * Button handler on the video call screen that asks the activity's call manager to switch cameras
 * on each click.
 */
package voip.handlers;

import android.view.View;

import com.selrobex.demo.demo.voip.VoipActivity;

public class CameraSwitchListener implements View.OnClickListener {
    public final VoipActivity activity;
    public CameraSwitchListener(VoipActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        VoipActivity.getCallManager(activity).switchCamera();
    }
}
