/*
 * Passes the list adapter's load-more request on to the message screen, which fetches the next
 * page; this class keeps no paging state of its own.
 */
package app.listener;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.zq.huolient.homeui.MessageActivity;

public class MessageLoadMoreListener implements BaseQuickAdapter.RequestLoadMoreListener {

    public final MessageActivity activity;

    public MessageLoadMoreListener(MessageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onLoadMoreRequested() {
        MessageActivity.requestNextPage(activity);
    }
}
