/*
 * Confirm handler for deleting one finished download. The task is deleted through
 * VideoDownloadManager by its id first, then dropped from the fragment's own list, so the stored
 * downloads and the shown list stay in agreement.
 */
package app.listener2;

import android.content.DialogInterface;

import com.zq.huolient.longvideo.DownloadedFragment;

import download.model.DownloadTask;

public class DownloadedHolderDeleteListener implements DialogInterface.OnClickListener {
    public final DownloadedFragment.DownloadViewHolder listener;
    public final int position;

    public DownloadedHolderDeleteListener(DownloadedFragment.DownloadViewHolder listener, int position) {
        this.listener = listener;
        this.position = position;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // position is fixed when the dialog is built, so the task list must not shift before the
        // user confirms.
        DownloadTask task = DownloadedFragment.getDownloads(listener.fragment).get(position);
        VideoDownloadManager.getInstance().deleteTask(task.getId());
        DownloadedFragment.getDownloads(listener.fragment).remove(task);
        // Notified after the removal, so the adapter sees the shortened list.
        listener.fragment.adapter.notifyItemRemoved(position);
        // enterEditMode runs only once the list and the adapter agree again, and the dialog is
        // closed last.
        DownloadedFragment.enterEditMode(listener.fragment);
        dialog.dismiss();
    }
}
