/*
 * Wraps one ChatActivity in a final public field and has no behaviour.
 */
package app.chat.listener;

import com.zq.messageui.activity.ChatActivity;

public class ChatActivityHolder {

    public final ChatActivity activity;

    public ChatActivityHolder(ChatActivity activity) {
        this.activity = activity;
    }
}
