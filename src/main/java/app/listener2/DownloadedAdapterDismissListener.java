/*
 * Dialog button handler built with the downloaded list's adapter. The which argument is ignored,
 * so any button this is attached to has the same single effect.
 */
package app.listener2;

import android.content.DialogInterface;

import com.zq.huolient.longvideo.DownloadedFragment;

public class DownloadedAdapterDismissListener implements DialogInterface.OnClickListener {
    public final DownloadedFragment.DownloadedAdapter adapter;

    public DownloadedAdapterDismissListener(DownloadedFragment.DownloadedAdapter adapter) {
        this.adapter = adapter;
    }

    /**
     * Cancel button for the adapter's dialog. It closes the dialog without deleting anything.
     */
    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
