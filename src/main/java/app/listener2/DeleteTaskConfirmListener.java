/*
 * Confirms deletion of one download task from a dialog button. On click it checks that the task is
 * still in the fragment's task list, then deletes it through the download manager, drops it from
 * the list, removes its row at the stored position and refreshes the header. The dialog is
 * dismissed in every case.
 */
package app.listener2;

import android.content.DialogInterface;

import com.zq.huolient.longvideo.DownloadingFragment;

import download.model.DownloadTask;

public class DeleteTaskConfirmListener implements DialogInterface.OnClickListener {
    public final DownloadingFragment.DownloadAdapter adapter;
    public final DownloadTask task;
    public final int position;

    public DeleteTaskConfirmListener(DownloadingFragment.DownloadAdapter adapter, DownloadTask task, int position) {
        this.adapter = adapter;
        this.task = task;
        this.position = position;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // If the task is no longer in the list, nothing is deleted or removed and only the dismiss
        // below runs.
        if (DownloadingFragment.getTasks(adapter.fragment).contains(task)) {
            VideoDownloadManager.getInstance().deleteTask(task.getId());
            DownloadingFragment.getTasks(adapter.fragment).remove(task);
            // The position is the one passed in when the listener was built, so the row and the
            // task list stay in step only if nothing moved in between.
            DownloadingFragment.getAdapter(adapter.fragment).notifyItemRemoved(position);
            DownloadingFragment.refreshHeader(adapter.fragment);
        }
        dialog.dismiss();
    }
}
