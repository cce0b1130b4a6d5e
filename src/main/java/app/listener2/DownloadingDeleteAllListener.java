/*
 * Confirms deleting every in-progress download. Each task is deleted through the manager, then the
 * fragment's task list is cleared and its adapter and header are refreshed.
 */
package app.listener2;

import android.content.DialogInterface;

import com.zq.huolient.longvideo.DownloadingFragment;

import download.model.DownloadTask;

import java.util.List;

public class DownloadingDeleteAllListener implements DialogInterface.OnClickListener {
    public final DownloadingFragment fragment;

    public DownloadingDeleteAllListener(DownloadingFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        for (DownloadTask task : (List<DownloadTask>) DownloadingFragment.getTasks(fragment)) {
            VideoDownloadManager.getInstance().deleteTask(task.getId());
        }
        // Clearing comes after the loop because the loop iterates this same list; changing it
        // mid-iteration would throw ConcurrentModificationException.
        DownloadingFragment.getTasks(fragment).clear();
        DownloadingFragment.getAdapter(fragment).notifyDataSetChanged();
        DownloadingFragment.refreshHeader(fragment);
        dialog.dismiss();
    }
}
