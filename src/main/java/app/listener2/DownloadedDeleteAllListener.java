/*
 * Confirms a bulk delete of finished downloads. Each task in the given list is deleted through the
 * download manager and then removed from the fragment's download list.
 */
package app.listener2;

import android.content.DialogInterface;

import com.zq.huolient.longvideo.DownloadedFragment;

import download.model.DownloadTask;

import java.util.List;

public class DownloadedDeleteAllListener implements DialogInterface.OnClickListener {
    public final DownloadedFragment fragment;
    public final List list;

    public DownloadedDeleteAllListener(DownloadedFragment fragment, List list) {
        this.fragment = fragment;
        this.list = list;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // The raw list is cast per element, so every entry must be a DownloadTask.
        for (DownloadTask task : (List<DownloadTask>) list) {
            VideoDownloadManager.getInstance().deleteTask(task.getId());
        }
        DownloadedFragment.getDownloads(fragment).removeAll(list);
        // After the removal, edit mode is left and then entered again, in that order.
        fragment.exitEditMode();
        DownloadedFragment.enterEditMode(fragment);
        dialog.dismiss();
    }
}
