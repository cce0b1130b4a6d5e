/*
 * Deletes one finished download, chosen by position, when the dialog is confirmed. The download
 * manager, the fragment's list and the adapter are updated in turn.
 */
package app.listener2;

import android.content.DialogInterface;

import com.zq.huolient.longvideo.DownloadedFragment;

import download.model.DownloadTask;

public class DownloadedDeleteItemListener implements DialogInterface.OnClickListener {
    public final DownloadedFragment.DownloadedAdapter adapterOwner;
    public final int position;

    public DownloadedDeleteItemListener(DownloadedFragment.DownloadedAdapter adapterOwner, int position) {
        this.adapterOwner = adapterOwner;
        this.position = position;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // The position is fixed at construction, so the download list must not shift before the
        // dialog is confirmed.
        DownloadTask task = DownloadedFragment.getDownloads(adapterOwner.fragment).get(position);
        VideoDownloadManager.getInstance().deleteTask(task.getId());
        // The task is removed by object, and the adapter is then told about a single removed row
        // at its old position.
        DownloadedFragment.getDownloads(adapterOwner.fragment).remove(task);
        adapterOwner.fragment.adapter.notifyItemRemoved(position);
        DownloadedFragment.enterEditMode(adapterOwner.fragment);
        dialog.dismiss();
    }
}
