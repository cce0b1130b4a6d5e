/*
 * Opens the channel screen for a tapped row, using the channel id and name from the fragment's
 * items list.
 */
package app.listener2;

import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.zq.huolient.beans.YouSubItemBean;
import com.zq.huolient.longvideo.YouChannelActivity;
import com.zq.huolient.longvideo.YouMoreNewSubFragment;

public class YouSubItemClickListener implements BaseQuickAdapter.OnItemClickListener {
    public final YouMoreNewSubFragment fragment;

    public YouSubItemClickListener(YouMoreNewSubFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // This indexes fragment.items, not the adapter, so both must keep the same order. Each
        // element is cast to YouSubItemBean.
        YouSubItemBean bean = (YouSubItemBean) fragment.items.get(position);
        YouChannelActivity.start(fragment.getActivity(), bean.getChannel_id(), bean.getChannel_name());
    }
}
