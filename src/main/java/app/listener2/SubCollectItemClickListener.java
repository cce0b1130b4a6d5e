/*
 * Opens the long-video player for a tapped row in the sub-collect fragment, passing the item's
 * video id, title, length, channel fields and favorite state.
 */
package app.listener2;

import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.zq.huolient.beans.YouMoreListItemBean;
import com.zq.huolient.longvideo.LongVideoPlayerActivity;
import com.zq.huolient.longvideo.YouSubCollectFragment;

public class SubCollectItemClickListener implements BaseQuickAdapter.OnItemClickListener {

    public final YouSubCollectFragment fragment;

    public SubCollectItemClickListener(YouSubCollectFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // The row is taken from the fragment's item list rather than from the adapter argument and
        // cast to YouMoreListItemBean, so that list must hold such beans at matching positions.
        YouMoreListItemBean item = (YouMoreListItemBean) YouSubCollectFragment.itemsOf(fragment).get(position);
        // The favorite flag is true only when is_fav equals "1". Null or any other value gives
        // false, and putting the constant first keeps a null from throwing.
        LongVideoPlayerActivity.launchDetailed(fragment.getActivity(), item.getVideo_id(), 22, "1".equals(item.getIs_fav()), item.getTitle(), item.getLength(), -1, item.getChannel_id(), item.getChannel_name());
    }
}
