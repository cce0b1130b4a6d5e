/*
 * Marks one message as sent and redraws its row in the chat list, finding the row by matching
 * UUIDs against the adapter's data.
 */
package app.chat.listener;

import com.zq.messageui.activity.ChatActivity;

import app.net.chat.message.ChatMessage;
import app.net.chat.message.MessageStatus;

public class ChatMessageSendRunnable implements Runnable{

    public final ChatActivity activity;
    /**
     * 待发送的消息对象
     */
    public final ChatMessage message;

    public ChatMessageSendRunnable(ChatActivity activity, ChatMessage message) {
        this.activity = activity;
        this.message = message;
    }

    @Override
    public void run() {
        message.setStatus(MessageStatus.SENT);
        // The scan does not stop at the first match, so duplicate UUIDs refresh the last matching
        // index. With no match, index stays -1 and no row is redrawn, although the status has
        // already changed.
        int index = -1;
        for (int i = 0; i < ChatActivity.getAdapter(activity).getData().size(); i++) {
            ChatMessage messageTemp = ChatActivity.getAdapter(activity).getData().get(i);
            if (message.getUuid().equals(messageTemp.getUuid())) {
                index = i;
            }
        }
        if (index != -1) ChatActivity.getAdapter(activity).notifyItemChanged(index);
    }
}
