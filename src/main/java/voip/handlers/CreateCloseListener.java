/*
 * Closes the create screen on click, returning to the activity below it in the task.
 */
package voip.handlers;

import android.view.View;

import com.selrobex.demo.demo.voip.VoipCreateActivity;

public class CreateCloseListener implements View.OnClickListener {
    public final VoipCreateActivity activity;
    public CreateCloseListener(VoipCreateActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
