/*
 * Receives the result of one media download for a chat message. It carries everything needed to
 * act afterwards: the message, the target directory and file name, the tapped view and its list
 * position, and the text to show on failure. On completion it records the saved path on the
 * message, then shows, plays or opens the media according to the content type. On error it logs
 * the failure and shows the stored toast text.
 */
package app.chat.listener;

import android.util.Log;
import android.view.View;

import com.zq.messageui.activity.ChatActivity;

import app.net.chat.message.AudioMessage;
import app.net.chat.message.ChatMessageContent;
import app.net.chat.message.FileMessageContent;
import app.net.chat.message.ImageMessage;
import download.CompleteCallback;
import download.DownloadError;
import download.ErrorCallback;

import app.common.ui.ToastUtil;

/**
 * 多媒体下载完成回调
 */
public class ChatMediaCallback implements CompleteCallback, ErrorCallback {
    public final ChatActivity activity;
    public final ChatMessageContent message;
    public final String directory;
    public final String fileName;
    public final View view;
    public final int position;
    public final String toastMessage;

    public ChatMediaCallback(ChatActivity activity, ChatMessageContent message, String directory, String fileName, View view, int position, String toastMessage) {
        this.activity = activity;
        this.message = message;
        this.directory = directory;
        this.fileName = fileName;
        this.view = view;
        this.position = position;
        this.toastMessage = toastMessage;
    }

    @Override
    public void onDownloadComplete(int taskId) {
        //下载完成后保存文件路径
        message.setLocalPath(directory + "/" + fileName);
        if (message instanceof ImageMessage) {
            ChatActivity.showImage(activity, message.getLocalPath(), view);
        } else if (message instanceof AudioMessage) {
            ChatActivity.playAudio(activity, view, position);    //下载完成后立即播放
        } else if (message instanceof FileMessageContent) {
            ChatActivity.openFile(activity, message.getLocalPath());
        }
    }

    public void d(int i) {

    }

    @Override
    public void onError(int taskId, DownloadError downloadError) {
        Log.e("mamz", "onError" + downloadError.getMessage());
        ToastUtil.show(toastMessage);
    }
}
