/*
 * Opens the video player for a tapped row, passing the fragment, the constant 1, the fragment's
 * list type and the tapped position to TikTokActivity.start.
 */
package app.listener;

import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.zq.huolient.homeui.BaseVideoListFragment;
import com.zq.huolient.playerui.TikTokActivity;

public class VideoItemClickListener implements BaseQuickAdapter.OnItemClickListener {

    public final BaseVideoListFragment fragment;

    public VideoItemClickListener(BaseVideoListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, final int position) {
        TikTokActivity.start(fragment, 1, fragment.getListType(), position);
    }

}
