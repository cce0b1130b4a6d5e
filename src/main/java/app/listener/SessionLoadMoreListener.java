/*
 * Forwards the session list's load-more request to SessionFragment.requestMore for the held
 * fragment, without any paging work of its own.
 */
package app.listener;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.zq.huolient.homeui.SessionFragment;

public class SessionLoadMoreListener implements BaseQuickAdapter.RequestLoadMoreListener {

    public final SessionFragment fragment;

    public SessionLoadMoreListener(SessionFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onLoadMoreRequested() {
        SessionFragment.requestMore(fragment);
    }

}
