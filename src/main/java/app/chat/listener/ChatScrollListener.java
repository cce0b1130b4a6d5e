package app.chat.listener;

import com.zq.messageui.activity.ChatActivity;

import download.CancelCallback;

/**
 * Bound to one ChatActivity; the overridden callback ignores its arguments.
 */
public class ChatScrollListener implements CancelCallback {

    public final ChatActivity activity;

    public ChatScrollListener(ChatActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCancel(int i) {

    }
}
