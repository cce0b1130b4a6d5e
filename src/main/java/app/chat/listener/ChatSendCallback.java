/*
 * Handles the server reply for one sent message. On success it stores the returned mid as both the
 * message id and the server id, marks the message sent and redraws its row. On failure it marks
 * the message failed and redraws the whole list.
 */
package app.chat.listener;

import android.content.Context;
import android.util.Log;

import com.zq.huolient.beans.SendMessageBean;
import com.zq.messageui.activity.ChatActivity;

import app.api.ProgressObserver;
import app.net.chat.message.ChatMessage;
import app.net.chat.message.MessageStatus;

/**
 * 发送消息回调
 */
public class ChatSendCallback extends ProgressObserver<SendMessageBean> {

    public final ChatActivity activity;
    public final ChatMessage message;

    public ChatSendCallback(ChatActivity activity, Context context, ChatMessage message) {
        super(context);
        this.activity = activity;
        this.message = message;
    }

    @Override
    public void onSuccess(SendMessageBean sendMessageBean) {
        // The row is found by UUID because the message id is only assigned below, from this reply.
        // The last match wins, and -1 means no row is redrawn.
        int index = -1;
        for (int i = 0; i < ChatActivity.getAdapter(activity).getData().size(); i++) {
            ChatMessage messageTemp = ChatActivity.getAdapter(activity).getData().get(i);
            if (message.getUuid().equals(messageTemp.getUuid())) {
                index = i;
            }
        }
        message.setMsgId(sendMessageBean.getMid());
        message.setStatus(MessageStatus.SENT);
        message.setServerMsgId(sendMessageBean.getMid());
        //通知数据刷新
        if (index != -1) ChatActivity.getAdapter(activity).notifyItemChanged(index);
    }

    @Override
    public void onFailure(Throwable e, String msg) {
        Log.e("mamz", "onError: e:"+e+" msg:"+msg);
        message.setStatus(MessageStatus.FAILED);
        // Failure refreshes every row instead of locating the message's index, so the failed
        // status shows wherever the message sits.
        ChatActivity.getAdapter(activity).notifyDataSetChanged();
    }
}
