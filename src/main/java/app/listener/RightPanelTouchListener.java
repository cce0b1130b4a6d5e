/*
 * Works with MainDrawerListener, which sets the open flag that this touch listener reads.
 */
package app.listener;

import android.support.v4.view.GravityCompat;
import android.view.MotionEvent;
import android.view.View;

import com.zq.huolient.homeui.MainActivity;

/**
 * While the drawer is open, a touch on the content closes it and goes no further.
 */
public class RightPanelTouchListener implements View.OnTouchListener {

    public final MainActivity activity;

    public RightPanelTouchListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (MainActivity.isDrawerOpen(activity)) {
            activity.drawerLayout.closeDrawer(GravityCompat.START);
            // Returning true consumes the event, so the content's own handlers never see the touch
            // that closed the drawer.
            return true;
        }
        // Returning false lets the touch reach the view as usual.
        return false;
    }
}
