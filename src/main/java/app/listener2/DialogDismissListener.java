/*
 * Dialog button handler that only closes the dialog; the adapter it stores takes no part in the
 * click.
 */
package app.listener2;

import android.content.DialogInterface;

import com.zq.huolient.longvideo.DownloadingFragment;

public class DialogDismissListener implements DialogInterface.OnClickListener {
    public final DownloadingFragment.DownloadAdapter adapter;

    public DialogDismissListener(DownloadingFragment.DownloadAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
