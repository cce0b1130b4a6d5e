package app.listener2;

import android.content.DialogInterface;

import com.zq.huolient.longvideo.DownloadedFragment;

public class DownloadedDismissListener2 implements DialogInterface.OnClickListener {
    public final DownloadedFragment.DownloadedAdapter listener;

    public DownloadedDismissListener2(DownloadedFragment.DownloadedAdapter adapter) {
        this.listener = adapter;
    }

    /**
     * Cancel button for the adapter's dialog. It closes the dialog without deleting anything.
     */
    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
