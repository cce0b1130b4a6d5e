/*
 * Download cancel callback tied to one chat screen. onCancel receives the cancelled task's id but
 * does no work, so cancelling leaves the chat unchanged.
 */
package app.chat.listener;

import com.zq.messageui.activity.ChatActivity;

import download.CancelCallback;

/**
 * Bound to one ChatActivity; the overridden callback ignores its arguments.
 */
public class ChatDownloadCancelListener implements CancelCallback {

    public final ChatActivity activity;

    public ChatDownloadCancelListener(ChatActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCancel(int taskId) {

    }
}
