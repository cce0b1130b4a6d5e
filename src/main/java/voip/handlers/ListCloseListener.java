/*
 * Closes the list screen on click, returning to the activity below it in the task.
 */
package voip.handlers;

import android.view.View;

import com.selrobex.demo.demo.voip.VoipListActivity;

public class ListCloseListener implements View.OnClickListener {
    public final VoipListActivity activity;
    public ListCloseListener(VoipListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
