package app.chat.listener;

import com.zq.messageui.activity.ChatActivity;

import d.l.f_2;
import d.l.l;

/**
 * Bound to one ChatActivity; the overridden callback ignores its arguments.
 */
public class ChatNotificationListener implements f_2 {

    public final ChatActivity activity;

    public ChatNotificationListener(ChatActivity activity) {
        this.activity = activity;
    }

    @Override
    public void a(int i, l downloadInfo) {

    }
}
