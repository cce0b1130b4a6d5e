/*
 * Picks one of ten row layouts for a chat message from two facts: its MessageType and whether the
 * current user sent it. There is one send and one receive layout per kind.
 */
package app.main.message.adapter;

import com.chad.library.adapter.base.util.MultiTypeDelegate;
import com.zq.messageui.activity.ChatActivity;
import com.zq.messageui.adapter.ChatAdapter;

import app.net.chat.message.ChatMessage;

/**
 * 按消息类型和发送者选择行布局
 */
public class ChatItemDelegate extends MultiTypeDelegate<ChatMessage> {

    public final ChatAdapter adapter;

    public ChatItemDelegate(ChatAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    protected int getItemType(ChatMessage chatMessage) {
        // Sent means senderId equals ChatActivity.currentUserId; while that static is null, every
        // message takes a receive layout.
        boolean isSend = chatMessage.getSenderId().equals(ChatActivity.currentUserId);
        switch (chatMessage.getMessageType()) {
            case IMAGE:
                return isSend ? ChatAdapter.TYPE_IMAGE_SEND : ChatAdapter.TYPE_IMAGE_RECEIVE;
            case VIDEO:
                return isSend ? ChatAdapter.TYPE_VIDEO_SEND : ChatAdapter.TYPE_VIDEO_RECEIVE;
            case FILE:
                return isSend ? ChatAdapter.TYPE_FILE_SEND : ChatAdapter.TYPE_FILE_RECEIVE;
            case AUDIO:
                return isSend ? ChatAdapter.TYPE_AUDIO_SEND : ChatAdapter.TYPE_AUDIO_RECEIVE;
            // TEXT and any type without its own case share the text layouts.
            default:
                return isSend ? ChatAdapter.TYPE_TEXT_SEND : ChatAdapter.TYPE_TEXT_RECEIVE;
        }
    }
}
