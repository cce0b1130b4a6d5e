/*
 * Handles a dialog button by only dismissing the dialog, with no change to downloads, the list or
 * edit state.
 */
package app.listener2;

import android.content.DialogInterface;

import com.zq.huolient.longvideo.DownloadedFragment;

public class DownloadedDismissListener implements DialogInterface.OnClickListener {
    public final DownloadedFragment fragment;

    public DownloadedDismissListener(DownloadedFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
