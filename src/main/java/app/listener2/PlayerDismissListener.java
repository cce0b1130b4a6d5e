package app.listener2;

import android.content.DialogInterface;

import com.zq.huolient.longvideo.LongVideoPlayerActivity;

/**
 * Releases the download view's bus subscription on every dismissal, whatever closed the dialog.
 */
public class PlayerDismissListener implements DialogInterface.OnDismissListener {
    public final LongVideoPlayerActivity activity;

    public PlayerDismissListener(LongVideoPlayerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        LongVideoPlayerActivity.getDownloadView(activity).unsubscribeEvents();
    }
}
