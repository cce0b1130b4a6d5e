/*
 * Reports a tapped server host to the view's listener only when a listener is set and the host
 * differs from the current one.
 */
package app.listener2;

import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.zq.huolient.longvideo.YouSwitchServerView;

public class YouServerItemClickListener implements BaseQuickAdapter.OnItemClickListener {
    public final YouSwitchServerView view;

    public YouServerItemClickListener(YouSwitchServerView view) {
        this.view = view;
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // The View parameter shadows the field, so the field is reached as this.view. The tapped
        // item's host must be non-null because equals is called on it.
        if (YouSwitchServerView.getListener(this.view) != null && !this.view.adapter.getItem(position).getHost().equals(YouSwitchServerView.getCurrentHost(this.view))) {
            YouSwitchServerView.getListener(this.view).onServerSelected(this.view.adapter.getItem(position).getHost());
        }
    }
}
