/*
 * Dialog click handler created for one downloaded-list view holder. The which argument is ignored,
 * so every button wired to it behaves the same way.
 */
package app.listener2;

import android.content.DialogInterface;

import com.zq.huolient.longvideo.DownloadedFragment;

public class DownloadedHolderDismissListener implements DialogInterface.OnClickListener {
    public final DownloadedFragment.DownloadViewHolder holder;

    public DownloadedHolderDismissListener(DownloadedFragment.DownloadViewHolder holder) {
        this.holder = holder;
    }

    /**
     * Cancel button. It only closes the dialog, and the held view holder is not used.
     */
    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
