/*
 * Handles taps on child views of chat list items according to the kind of message content at the
 * tapped position. An audio tap stops playback if any clip is playing. Otherwise it plays the
 * clip, or downloads it first when no local copy exists. File and image taps open or show the
 * local copy, or start a download through the activity when the local path is empty.
 */
package app.chat.listener;

import android.text.TextUtils;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.zq.huolient.R;
import com.zq.messageui.activity.ChatActivity;

import app.net.chat.media.AudioPlayerHelper;
import app.net.chat.message.AudioMessage;
import app.net.chat.message.ChatMessageContent;
import app.net.chat.message.FileMessageContent;
import app.net.chat.message.ImageMessage;

/**
 * 聊天界面列表 消息点击处理
 */
public class ChatItemClickListener implements BaseQuickAdapter.OnItemChildClickListener{

    public final ChatActivity activity;

    public ChatItemClickListener(ChatActivity activity) {
        this.activity = activity;;
    }

    @Override
    public void onItemChildClick(BaseQuickAdapter baseQuickAdapter, View view, int position) {
        // The cast assumes every item's content is a ChatMessageContent. Content that is not
        // audio, file or image matches no branch, and the tap does nothing.
        ChatMessageContent content = (ChatMessageContent) ChatActivity.getAdapter(activity).getData().get(position).getContent();
        if (content instanceof AudioMessage) {
            // While any clip is playing, a tap on any audio item only stops playback and resets
            // the playing view's background. It does not start the tapped clip, so a second tap is
            // needed for that.
            if (ChatActivity.getPlayingAudioView(activity)!= null) {
                ChatActivity.getPlayingAudioView(activity).setBackgroundResource(R.mipmap.audio_animation_list_right_3);
                ChatActivity.setPlayingAudioView(activity, null);
                AudioPlayerHelper.stop();
            } else {
                if (TextUtils.isEmpty(content.getLocalPath())) {
                    // 如果本地路径为空，说明没有下载过
                    ChatActivity.downloadMedia(activity, content, view, position);
                } else {
                    ChatActivity.playAudio(activity, view, position);
                }
            }
        } else if (content instanceof FileMessageContent) {
            if (TextUtils.isEmpty(content.getLocalPath())) {
                ChatActivity.downloadMedia(activity, content, view, position);
            } else {
                ChatActivity.openFile(activity, content.getLocalPath());
            }
        } else if (content instanceof ImageMessage) {
            if (TextUtils.isEmpty(content.getLocalPath())) {
                ChatActivity.downloadMedia(activity, content, view, position);
            } else {
                ChatActivity.showImage(activity, content.getLocalPath(), view);
            }
        }
    }
}
