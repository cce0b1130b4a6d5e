package app.chat.listener;

import com.zq.messageui.activity.ChatActivity;

import d.l.e_2;

/**
 * Bound to one ChatActivity; the overridden callback ignores its arguments.
 */
public class ChatStatusListener implements e_2 {

    public final ChatActivity activity;

    public ChatStatusListener(ChatActivity activity) {
        this.activity = activity;
    }

    @Override
    public void b(int i) {

    }
}
