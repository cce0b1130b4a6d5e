/*
 * Pull-to-refresh handler. Each pull calls ChatActivity.loadHistory for this activity, and the
 * refresh spinner is not stopped here.
 */
package app.chat.listener;

import android.support.v4.widget.SwipeRefreshLayout;

import com.zq.messageui.activity.ChatActivity;

/**
 * 下拉加载更早的消息
 */
public class ChatRefreshListener implements SwipeRefreshLayout.OnRefreshListener {

    public final ChatActivity activity;

    public ChatRefreshListener(ChatActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRefresh() {
        ChatActivity.loadHistory(activity);
    }
}
