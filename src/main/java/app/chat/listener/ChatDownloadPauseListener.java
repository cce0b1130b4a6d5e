/*
 * Download pause callback tied to one chat screen. onPause gets the paused task's id and does
 * nothing with it, so pausing updates no chat view.
 */
package app.chat.listener;

import com.zq.messageui.activity.ChatActivity;

import download.QueueCallback;

/**
 * Bound to one ChatActivity; the overridden callback ignores its arguments.
 */
public class ChatDownloadPauseListener implements QueueCallback {

    public final ChatActivity activity;

    public ChatDownloadPauseListener(ChatActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPause(int taskId) {

    }
}
