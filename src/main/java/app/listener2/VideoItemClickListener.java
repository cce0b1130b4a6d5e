/*
 * Opens a tapped video-list item: items with no playlist id go to the long-video player with the
 * item's details, items with one open the playlist screen.
 */
package app.listener2;

import android.text.TextUtils;
import android.util.Log;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.zq.huolient.beans.YouSearchListItemBean;
import com.zq.huolient.longvideo.BaseYouMoreVideoListFragment;
import com.zq.huolient.longvideo.LongVideoPlayerActivity;
import com.zq.huolient.longvideo.YouPlayListActivity;

public class VideoItemClickListener implements BaseQuickAdapter.OnItemClickListener {
    public final BaseYouMoreVideoListFragment videoFragment;

    public VideoItemClickListener(BaseYouMoreVideoListFragment videoFragment) {
        this.videoFragment = videoFragment;
    }

    @Override
    public void onItemClick(BaseQuickAdapter baseQuickAdapter, View view, int position) {
        YouSearchListItemBean bean = videoFragment.adapter.getItem(position);
        // TextUtils.isEmpty treats both null and "" as no playlist, so either sends the item to
        // the player.
        if (TextUtils.isEmpty(bean.getPlay_list_id())) {
            // The 22, false and -1 arguments are the same for every item; only id, title, length
            // and channel come from the bean.
            LongVideoPlayerActivity.launchDetailed(videoFragment.getActivity(), bean.getId(),
                    22, false,
                    bean.getTitle(), bean.getLength(), -1, bean.getChannel_id(), bean.getChannel_name());
        } else {
            Log.e("mamz", "setOnClickListener");
            YouPlayListActivity.start(videoFragment.getActivity(), bean.getPlay_list_id());
        }
    }
}
