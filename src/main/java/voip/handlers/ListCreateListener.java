/*
 * Opens the create screen from the list screen so a target id can be typed in; the list screen
 * stays open beneath it.
 */
package voip.handlers;

import android.content.Intent;
import android.view.View;

import com.selrobex.demo.demo.voip.VoipCreateActivity;
import com.selrobex.demo.demo.voip.VoipListActivity;

public class ListCreateListener implements View.OnClickListener {
    public final VoipListActivity activity;
    public ListCreateListener(VoipListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.startActivity(new Intent(activity, VoipCreateActivity.class));
    }
}
