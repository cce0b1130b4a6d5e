/*
 * Routes a tap on a video list row. A row without a play-list id opens the long-video player for
 * that one video. A row with a play-list id opens the play list screen for that id.
 */
package app.listener2;

import android.text.TextUtils;
import android.util.Log;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.zq.huolient.beans.YouSearchListItemBean;
import com.zq.huolient.longvideo.BaseYouVideoListFragment;
import com.zq.huolient.longvideo.LongVideoPlayerActivity;
import com.zq.huolient.longvideo.YouPlayListActivity;

public class VideoListItemClickListener implements BaseQuickAdapter.OnItemClickListener {

    public final BaseYouVideoListFragment fragment;

    public VideoListItemClickListener(BaseYouVideoListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // The row is read by position from the fragment's adapter, not from the adapter parameter.
        YouSearchListItemBean item = fragment.adapter.getItem(position);
        // TextUtils.isEmpty treats null and "" the same, so both open a single video, and the
        // favorite flag is passed as false.
        if (TextUtils.isEmpty(item.getPlay_list_id())) {
            LongVideoPlayerActivity.launchDetailed(fragment.getActivity(), item.getId(), 22, false, item.getTitle(), item.getLength(), -1, item.getChannel_id(), item.getChannel_name());
        } else {
            Log.e("mamz", "setOnClickListener");
            YouPlayListActivity.start(fragment.getActivity(), item.getPlay_list_id());
        }
    }
}
