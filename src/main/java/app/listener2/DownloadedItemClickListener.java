/*
 * Handles taps on finished downloads. In edit mode a tap toggles that row's selection; otherwise
 * the task's local file is played in PlayerActivity if it exists.
 */
package app.listener2;

import android.content.Intent;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.zq.huolient.longvideo.DownloadedFragment;
import com.zq.messageui.activity.PlayerActivity;

import download.model.DownloadTask;

import java.io.File;

public class DownloadedItemClickListener implements BaseQuickAdapter.OnItemClickListener {
    public final DownloadedFragment.DownloadedAdapter adapterOwner;
    public final DownloadedFragment fragment;

    public DownloadedItemClickListener(DownloadedFragment.DownloadedAdapter adapterOwner, DownloadedFragment fragment) {
        this.adapterOwner = adapterOwner;
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // Edit mode is read from the adapter's fragment on each tap, so a mode switch applies
        // without replacing this listener.
        if (adapterOwner.fragment.isEditMode) {
            adapterOwner.toggleItemSelection(position);
        } else {
            String filePath = VideoDownloadManager.getFilePath(DownloadedFragment.getDownloads(adapterOwner.fragment).get(position));
            File file = new File(filePath);
            // The path is checked first, so a missing file shows a toast instead of opening the
            // player.
            if (file.exists()) {
                Intent intent = new Intent(adapterOwner.fragment.getActivity(), PlayerActivity.class);
                // The local file path goes to the player under the "url" extra.
                intent.putExtra("url", filePath);
                adapterOwner.fragment.startActivity(intent);
            } else {
                adapterOwner.fragment.showToast("本地视频不存在");
            }
        }
    }
}
