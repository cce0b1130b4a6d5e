package app.chat.listener;

import com.zq.messageui.activity.ChatActivity;

import d.l.c_2;

/**
 * Bound to one ChatActivity; the overridden callback ignores its arguments.
 */
public class ChatScrollListener implements c_2 {

    public final ChatActivity activity;

    public ChatScrollListener(ChatActivity activity) {
        this.activity = activity;
    }

    @Override
    public void c(int i) {

    }
}
