/*
 * Handles a tap on a list entry. Entries that have a play-list id open the playlist screen; all
 * others open the long-video player directly.
 */
package app.listener2;

import android.text.TextUtils;
import android.util.Log;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.zq.huolient.beans.YouSearchListItemBean;
import com.zq.huolient.longvideo.LongVideoPlayerActivity;
import com.zq.huolient.longvideo.YouPlayListActivity;
import com.zq.huolient.longvideo.YouVideoListView;

public class YouVideoItemClickListener implements BaseQuickAdapter.OnItemClickListener {
    public final YouVideoListView view;

    public YouVideoItemClickListener(YouVideoListView view) {
        this.view = view;
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View v, int position) {
        YouSearchListItemBean bean = view.adapter.getItem(position);
        // TextUtils.isEmpty treats null and "" the same, so both go to the player.
        if (TextUtils.isEmpty(bean.getPlay_list_id())) {
            // This launch uses the bean's id, passes false for favorite and puts -1 in the
            // list-type slot.
            LongVideoPlayerActivity.launchDetailed(view.getContext(), bean.getId(), 22, false,
                    bean.getTitle(), bean.getLength(), -1, bean.getChannel_id(), bean.getChannel_name());
        } else {
            Log.e("devtag", "setOnClickListener");
            YouPlayListActivity.start(view.getContext(), bean.getPlay_list_id());
        }
    }
}
