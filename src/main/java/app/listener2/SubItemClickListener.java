/*
 * Opens the channel screen for a tapped subscription row. It looks the row up by position in the
 * fragment's items list and passes that row's channel id and name.
 */
package app.listener2;

import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.zq.huolient.beans.YouSubItemBean;
import com.zq.huolient.longvideo.YouChannelActivity;
import com.zq.huolient.longvideo.YouSubSubFragment;

public class SubItemClickListener implements BaseQuickAdapter.OnItemClickListener {

    public final YouSubSubFragment fragment;

    public SubItemClickListener(YouSubSubFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // Entries are cast to YouSubItemBean, so the list must hold only that type.
        YouSubItemBean item = (YouSubItemBean) YouSubSubFragment.getItems(fragment).get(position);
        YouChannelActivity.start(fragment.getActivity(), item.getChannel_id(), item.getChannel_name());
    }
}
