package app.chat.listener;

import com.zq.messageui.activity.ChatActivity;

import d.l.g_2;

/**
 * Bound to one ChatActivity; the overridden callback ignores its arguments.
 */
public class ChatSendListener implements g_2 {

    public final ChatActivity activity;

    public ChatSendListener(ChatActivity activity) {
        this.activity = activity;
    }

    @Override
    public void e(int i) {

    }
}
