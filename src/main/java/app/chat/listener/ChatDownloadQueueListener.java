/*
 * Start and resume callback for chat downloads, tied to one ChatActivity. onStartOrResume gets the
 * task id and returns at once without touching the screen.
 */
package app.chat.listener;

import com.zq.messageui.activity.ChatActivity;

import download.QueueCallback;

/**
 * Bound to one ChatActivity; the overridden callback ignores its arguments.
 */
public class ChatDownloadQueueListener implements QueueCallback {

    public final ChatActivity activity;

    public ChatDownloadQueueListener(ChatActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onStartOrResume(int taskId) {

    }
}
