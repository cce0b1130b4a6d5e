/*
 * Opens the long-video player for a tapped more-list row, taking the item directly from the
 * fragment's adapter.
 */
package app.listener2;

import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.zq.huolient.beans.YouMoreListItemBean;
import com.zq.huolient.longvideo.LongVideoPlayerActivity;
import com.zq.huolient.longvideo.YouMoreListFragment;

public class YouMoreItemClickListener implements BaseQuickAdapter.OnItemClickListener {
    public final YouMoreListFragment fragment;

    public YouMoreItemClickListener(YouMoreListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        YouMoreListItemBean bean = fragment.adapter.getItem(position);
        // Passes -1 where list-based launches pass their list type. Only an is_fav of exactly "1"
        // counts as a favorite.
        LongVideoPlayerActivity.launchDetailed(fragment.getActivity(), bean.getVideo_id(), 22, "1".equals(bean.getIs_fav()),
                bean.getTitle(), bean.getLength(), -1, bean.getChannel_id(), bean.getChannel_name());
    }
}
