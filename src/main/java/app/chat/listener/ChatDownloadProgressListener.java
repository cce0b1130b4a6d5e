/*
 * Progress callback for chat downloads, tied to one ChatActivity. Each onProgress call brings a
 * task id and a DownloadInfo, but nothing is read or shown, so progress never reaches the chat.
 */
package app.chat.listener;

import com.zq.messageui.activity.ChatActivity;

import download.DownloadInfo;
import download.ProgressCallback;

/**
 * Bound to one ChatActivity; the overridden callback ignores its arguments.
 */
public class ChatDownloadProgressListener implements ProgressCallback {

    public final ChatActivity activity;

    public ChatDownloadProgressListener(ChatActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onProgress(int taskId, DownloadInfo downloadInfo) {

    }
}
