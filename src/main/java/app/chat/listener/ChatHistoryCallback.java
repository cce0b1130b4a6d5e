/*
 * Handles the reply to a history-message request. On success it prepends the fetched messages to
 * the chat adapter, refreshes the list, scrolls to the last item and stops the pull-to-refresh
 * spinner. On failure it logs the error and only stops the spinner.
 */
package app.chat.listener;

import android.content.Context;
import android.util.Log;

import com.zq.huolient.beans.MessageBean;
import com.zq.messageui.activity.ChatActivity;

import app.api.ProgressObserver;
import app.net.chat.helper.MessageConverter;

/**
 * 历史消息回调
 */
public class ChatHistoryCallback extends ProgressObserver<MessageBean> {

    public final ChatActivity activity;

    public ChatHistoryCallback(ChatActivity activity, Context context) {
        super(context);
        this.activity = activity;
    }

    @Override
    public void onSuccess(MessageBean messageBean) {
        //如果消息数量小于30，就标记为已全部加载
        if (messageBean.getList().size() < 30) {
            ChatActivity.setAllLoaded(activity, true);
        }
        // Inserting at index 0 puts the older messages above the ones already shown. For example,
        // 12 fetched messages become items 0 to 11 and push the existing rows down.
        ChatActivity.getAdapter(activity).addData(0, MessageConverter.toChatMessages(messageBean.getList()));
        ChatActivity.getAdapter(activity).notifyDataSetChanged();
        activity.mRvChat.scrollToPosition(ChatActivity.getAdapter(activity).getItemCount() - 1);
        activity.mSwipeRefresh.setRefreshing(false);
    }

    @Override
    public void onFailure(Throwable e, String msg) {
        Log.e("mamz", "onError: e:" + e + " msg:" + msg);
        // The spinner is stopped on failure as well, so a failed load does not leave the refresh
        // indicator running.
        activity.mSwipeRefresh.setRefreshing(false);
    }
}
