/*
 * Click handler for the downloading screen's clear dialog, built with the fragment. The which
 * argument is ignored, so any button given this listener acts alike.
 */
package app.listener2;

import android.content.DialogInterface;

import com.zq.huolient.longvideo.DownloadingFragment;

public class DownloadingClearDismissListener implements DialogInterface.OnClickListener {
    public final DownloadingFragment fragment;

    public DownloadingClearDismissListener(DownloadingFragment fragment) {
        this.fragment = fragment;
    }

    /**
     * Cancel button. It closes the dialog and leaves the tasks untouched.
     */
    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
