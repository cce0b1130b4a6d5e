/*
 * Item-click listener built around a download view; its onItemClick takes no action when a row is
 * tapped.
 */
package app.listener2;

import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.zq.huolient.longvideo.YouDownloadView;

public class DownloadItemClickListener implements BaseQuickAdapter.OnItemClickListener {
    public final YouDownloadView view;

    public DownloadItemClickListener(YouDownloadView view) {
        this.view = view;
    }

    @Override
    public void onItemClick(final BaseQuickAdapter adapter, View view, final int position) {

    }
}
