/*
 * Closes the player activity when Back is pressed while the dialog is showing.
 */
package app.listener2;

import android.content.DialogInterface;
import android.view.KeyEvent;

import com.zq.huolient.longvideo.LongVideoPlayerActivity;

public class PlayerBackKeyListener implements DialogInterface.OnKeyListener {
    public final LongVideoPlayerActivity activity;

    public PlayerBackKeyListener(LongVideoPlayerActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
        // A repeat count of 0 skips the auto-repeat events sent while the key is held down.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && (event.getRepeatCount() == 0)) {
            activity.finish();
        }
        // Returning false leaves the event unconsumed, so the dialog's own key handling still
        // runs.
        return false;
    }
}
