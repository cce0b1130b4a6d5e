/*
 * Opens the long-video player for a tapped row of a more-list fragment. It passes the row's video
 * id, title, length, channel id and name, the fragment's source type, a fixed 22 and a favorite
 * flag.
 */
package app.listener2;

import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.zq.huolient.beans.YouMoreListItemBean;
import com.zq.huolient.longvideo.BaseYouMoreListFragment;
import com.zq.huolient.longvideo.LongVideoPlayerActivity;

public class ItemClickPlayListener implements BaseQuickAdapter.OnItemClickListener {
    public final BaseYouMoreListFragment fragment;

    public ItemClickPlayListener(BaseYouMoreListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // The item is read by position from the fragment's own adapter, not from the adapter
        // argument, so both must show the same list.
        YouMoreListItemBean itemBean = fragment.adapter.getItem(position);
        // The favorite flag is true only when the row's is_fav equals "1".
        LongVideoPlayerActivity.launchDetailed(fragment.getActivity(),
                itemBean.getVideo_id(), 22, "1".equals(itemBean.getIs_fav()),
                itemBean.getTitle(), itemBean.getLength(),
                BaseYouMoreListFragment.getSourceType(fragment), itemBean.getChannel_id(), itemBean.getChannel_name());
    }
}
