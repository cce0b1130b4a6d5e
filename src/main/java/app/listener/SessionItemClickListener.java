/*
 * On a tap in the session list, stores the tapped position in the fragment as the selected one,
 * then opens TestActivity from the fragment's activity.
 */
package app.listener;

import android.content.Intent;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.zq.huolient.homeui.SessionFragment;
import com.zq.huolient.homeui.TestActivity;

public class SessionItemClickListener implements BaseQuickAdapter.OnItemClickListener {

    public final SessionFragment fragment;

    public SessionItemClickListener(SessionFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, final int position) {
        // Stored before the launch, so the position is already recorded when startActivity is
        // called.
        SessionFragment.setSelectedPosition(fragment, position);
        fragment.startActivity(new Intent(fragment.getActivity(), TestActivity.class));
    }

}
