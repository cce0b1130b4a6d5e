/*
 * Opens the long-video player for a tapped row. The item is read from the AppState list chosen by
 * the fragment's list type, not from the adapter.
 */
package app.listener2;

import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.zq.huolient.beans.YouListItemBean;
import com.zq.huolient.longvideo.BaseYouListFragment;
import com.zq.huolient.longvideo.LongVideoPlayerActivity;

import app.state.AppState;

public class BaseYouItemClickListener implements BaseQuickAdapter.OnItemClickListener {
    public final BaseYouListFragment fragment;

    public BaseYouItemClickListener(BaseYouListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // The position indexes the AppState list, so that list must keep the adapter's row order.
        // Each element is cast to YouListItemBean.
        YouListItemBean bean = (YouListItemBean) AppState.getListOfType(fragment.getListType()).get(position);
        // Only an is_fav of exactly "1" passes true; null or any other value passes false.
        LongVideoPlayerActivity.launchDetailed(fragment.getActivity(), bean.getVideo_id(), 22, "1".equals(bean.getIs_fav()),
                bean.getTitle(), bean.getLength(), fragment.getListType(), bean.getChannel_id(), bean.getChannel_name());
    }
}
