/*
 * Opens the personal center of the user behind a tapped row in the dynamic feed.
 */
package app.listener;

import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.zq.huolient.homeui.DynamicFragment;
import com.zq.huolient.interact.PersonalCenterActivity;

public class DynamicItemClickListener implements BaseQuickAdapter.OnItemClickListener {

    public final DynamicFragment fragment;

    public DynamicItemClickListener(DynamicFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, final int position) {
        // Reads the row from the fragment's own adapter field rather than from the adapter
        // argument, and passes that row's uid.
        PersonalCenterActivity.launch(fragment.getContext(), fragment.adapter.getItem(position).getUid());
    }

}
