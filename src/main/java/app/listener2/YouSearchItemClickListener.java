/*
 * Opens the long-video player for a tapped search result, reading the item from the search
 * fragment's own adapter rather than from the adapter passed to the callback.
 */
package app.listener2;

import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.zq.huolient.beans.YouSearchListItemBean;
import com.zq.huolient.longvideo.LongVideoPlayerActivity;
import com.zq.huolient.longvideo.YouSearchResultFragmentOld;

public class YouSearchItemClickListener implements BaseQuickAdapter.OnItemClickListener {
    public final YouSearchResultFragmentOld searchFragment;

    public YouSearchItemClickListener(YouSearchResultFragmentOld searchFragment) {
        this.searchFragment = searchFragment;
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        YouSearchListItemBean itemBean = searchFragment.adapter.getItem(position);
        // Id, title, length, channel id and channel name come from the item; 22, false and -1 are
        // passed as fixed values.
        LongVideoPlayerActivity.launchDetailed(searchFragment.getActivity(), itemBean.getId(), 22, false, itemBean.getTitle(), itemBean.getLength(), -1, itemBean.getChannel_id(), itemBean.getChannel_name());
    }
}
