/*
 * Binds chat messages to list rows through BaseQuickAdapter, with one of ten row layouts per
 * message chosen through a ChatItemDelegate. The constructor fixes which layout each type code
 * uses, and the delegate picks a type code per message. For every row, convert first fills the
 * avatar and the content for the message kind. It then sets the sending and failure markers on the
 * current user's own messages. Last, it registers child views whose clicks the adapter passes on.
 */
package com.zq.messageui.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zq.huolient.R;
import com.zq.huolient.interact.PersonalCenterActivity;
import com.zq.messageui.activity.ChatActivity;

import app.common.ui.CommonUtils;
import app.main.message.adapter.ChatItemDelegate;
import app.net.chat.message.AudioMessage;
import app.net.chat.message.ChatMessage;
import app.net.chat.message.ChatMessageContent;
import app.net.chat.message.FileMessageContent;
import app.net.chat.message.ImageMessage;
import app.net.chat.message.MessageContent;
import app.net.chat.message.MessageStatus;
import app.net.chat.message.MessageType;
import app.net.chat.message.TextMessage;

import java.io.File;
import java.util.List;

public class ChatAdapter extends BaseQuickAdapter<ChatMessage, BaseViewHolder> {

    /**
     * Each type code is paired with the layout of the same kind in the constructor chain, so the
     * codes must stay distinct for each to reach its own layout.
     */
    public static final int TYPE_TEXT_SEND = 1;
    public static final int TYPE_TEXT_RECEIVE = 2;
    public static final int TYPE_IMAGE_SEND = 3;
    public static final int TYPE_IMAGE_RECEIVE = 4;
    public static final int TYPE_VIDEO_SEND = 5;
    public static final int TYPE_VIDEO_RECEIVE = 6;
    public static final int TYPE_FILE_SEND = 7;
    public static final int TYPE_FILE_RECEIVE = 8;
    public static final int TYPE_AUDIO_SEND = 9;
    public static final int TYPE_AUDIO_RECEIVE = 10;

    public static final int LAYOUT_TEXT_SEND = R.layout.item_text_send;
    public static final int LAYOUT_TEXT_RECEIVE = R.layout.item_text_receive;
    public static final int LAYOUT_IMAGE_SEND = R.layout.item_image_send;
    public static final int LAYOUT_IMAGE_RECEIVE = R.layout.item_image_receive;
    public static final int LAYOUT_VIDEO_SEND = R.layout.item_video_send;
    public static final int LAYOUT_VIDEO_RECEIVE = R.layout.item_video_receive;
    public static final int LAYOUT_FILE_SEND = R.layout.item_file_send;
    public static final int LAYOUT_FILE_RECEIVE = R.layout.item_file_receive;
    public static final int LAYOUT_AUDIO_RECEIVE = R.layout.item_audio_receive;
    public static final int LAYOUT_AUDIO_SEND = R.layout.item_audio_send;

    public ChatAdapter(Context context, List<ChatMessage> data) {
        // Layout id 0 is given because each row's layout comes from the multi-type delegate
        // registered next.
        super(0, data);
        // The delegate must be set here first, since the registration chain below is run on the
        // delegate returned by getMultiTypeDelegate.
        setMultiTypeDelegate(new ChatItemDelegate(this));
        getMultiTypeDelegate().registerItemType(TYPE_TEXT_SEND, LAYOUT_TEXT_SEND)
                .registerItemType(TYPE_TEXT_RECEIVE, LAYOUT_TEXT_RECEIVE)
                .registerItemType(TYPE_IMAGE_SEND, LAYOUT_IMAGE_SEND)
                .registerItemType(TYPE_IMAGE_RECEIVE, LAYOUT_IMAGE_RECEIVE)
                .registerItemType(TYPE_VIDEO_SEND, LAYOUT_VIDEO_SEND)
                .registerItemType(TYPE_VIDEO_RECEIVE, LAYOUT_VIDEO_RECEIVE)
                .registerItemType(TYPE_FILE_SEND, LAYOUT_FILE_SEND)
                .registerItemType(TYPE_FILE_RECEIVE, LAYOUT_FILE_RECEIVE)
                .registerItemType(TYPE_AUDIO_SEND, LAYOUT_AUDIO_SEND)
                .registerItemType(TYPE_AUDIO_RECEIVE, LAYOUT_AUDIO_RECEIVE);
    }

    /**
     * Each branch casts getContent() to the class that the message type implies, so content of
     * another class throws ClassCastException. A message type outside the five checked leaves the
     * content views as they were.
     */
    private void bindContent(BaseViewHolder helper, ChatMessage chatMessage) {
        // A null or empty avatar URL falls back to the launcher icon.
        if (!TextUtils.isEmpty(chatMessage.getAvatarUrl())) {
            CommonUtils.loadAvatar(mContext, chatMessage.getAvatarUrl(), (ImageView) helper.getView(R.id.chat_item_header));
        } else {
            CommonUtils.loadResourceImage(mContext, R.mipmap.launcher, (ImageView) helper.getView(R.id.chat_item_header));
        }
        // The lambda captures this message and is replaced on every bind, so a recycled header
        // opens the profile of the sender it shows now.
        helper.getView(R.id.chat_item_header).setOnClickListener(view -> PersonalCenterActivity.launch(mContext, chatMessage.getSenderId()));
        if (chatMessage.getMessageType().equals(MessageType.TEXT)) {
            helper.setText(R.id.chat_item_content_text, ((TextMessage) chatMessage.getContent()).getMessage());
        } else if (chatMessage.getMessageType().equals(MessageType.IMAGE)) {
            ImageMessage imageMessage = (ImageMessage) chatMessage.getContent();
            // The local thumbnail file is preferred. The thumb URL is used when the path is empty
            // or the file no longer exists.
            if (TextUtils.isEmpty(imageMessage.getThumbPath())) {
                CommonUtils.loadImageInto(mContext, imageMessage.getThumbUrl(), (ImageView) helper.getView(R.id.bivPic));
            } else {
                if (new File(imageMessage.getThumbPath()).exists()) {
                    CommonUtils.loadImageInto(mContext, imageMessage.getThumbPath(), (ImageView) helper.getView(R.id.bivPic));
                } else {
                    CommonUtils.loadImageInto(mContext, imageMessage.getThumbUrl(), (ImageView) helper.getView(R.id.bivPic));
                }
            }
        } else if (chatMessage.getMessageType().equals(MessageType.VIDEO)) {
            FileMessageContent videoMessage = (FileMessageContent) chatMessage.getContent();
            // For video, the extra field is used as a local thumbnail path when it names an
            // existing file. Otherwise a non-empty thumb URL is loaded. With neither, no image is
            // loaded.
            if (!TextUtils.isEmpty(videoMessage.getExtra())) {
                if (new File(videoMessage.getExtra()).exists()) {
                    CommonUtils.loadImageInto(mContext, videoMessage.getExtra(), (ImageView) helper.getView(R.id.bivPic));
                } else {
                    if (!TextUtils.isEmpty(videoMessage.getThumbUrl())) {
                        CommonUtils.loadImageInto(mContext, videoMessage.getThumbUrl(), (ImageView) helper.getView(R.id.bivPic));
                    }
                }
            } else {
                if (!TextUtils.isEmpty(videoMessage.getThumbUrl())) {
                    CommonUtils.loadImageInto(mContext, videoMessage.getThumbUrl(), (ImageView) helper.getView(R.id.bivPic));
                }
            }
        } else if (chatMessage.getMessageType().equals(MessageType.FILE)) {
            ChatMessageContent chatMessageContent = (ChatMessageContent) chatMessage.getContent();
            helper.setText(R.id.msg_tv_file_name, chatMessageContent.getDisplayName());
            // The size is shown as a raw byte count with a B suffix, so 2048 becomes "2048B".
            helper.setText(R.id.msg_tv_file_size, String.valueOf(chatMessageContent.getSize() + "B"));
        } else if (chatMessage.getMessageType().equals(MessageType.AUDIO)) {
            AudioMessage audioMessage = (AudioMessage) chatMessage.getContent();
            // The duration gets a trailing double-quote mark, so 12 shows as 12".
            helper.setText(R.id.tvDuration, audioMessage.getDuration() + "\"");
        }
    }

    /**
     * Video content is a FileMessageContent (see bindContent), so video and image rows both
     * register the picture view. Audio rows register their audio area, and text or plain
     * ChatMessageContent rows register nothing.
     */
    private void addMediaClickListeners(BaseViewHolder helper, ChatMessage chatMessage) {
        MessageContent messageContent = chatMessage.getContent();
        if (messageContent instanceof AudioMessage) {
            helper.addOnClickListener(R.id.rlAudio);
        } else if (messageContent instanceof FileMessageContent) {
            helper.addOnClickListener(R.id.bivPic);
        } else if (messageContent instanceof ImageMessage) {
            helper.addOnClickListener(R.id.bivPic);
        }

    }

    /**
     * Only rows whose sender id equals ChatActivity.currentUserId have their markers set. Received
     * rows keep what the layout or an earlier bind left.
     */
    private void updateSendStatus(BaseViewHolder helper, ChatMessage chatMessage) {
        MessageContent messageContent = chatMessage.getContent();
        // The leading ImageMessage test sends image content to the second branch even if it is
        // also one of the other listed types.
        if (!(messageContent instanceof ImageMessage) && (messageContent instanceof TextMessage || messageContent instanceof AudioMessage || messageContent instanceof FileMessageContent || messageContent instanceof ChatMessageContent)) {
            MessageStatus status = chatMessage.getStatus();
            // equals is called on the sender id, so a null sender id throws here.
            if (chatMessage.getSenderId().equals(ChatActivity.currentUserId)) {
                //自己发的消息，需要更新发送状态
                if (status == MessageStatus.SENDING) {
                    //发送中
                    helper.setVisible(R.id.chat_item_progress, true).setVisible(R.id.chat_item_fail, false);
                } else if (status == MessageStatus.FAILED) {
                    //发送失败
                    helper.setVisible(R.id.chat_item_progress, false).setVisible(R.id.chat_item_fail, true);
                } else if (status == MessageStatus.SENT) {
                    //发送成功
                    helper.setVisible(R.id.chat_item_progress, false).setVisible(R.id.chat_item_fail, false);
                }
            }
        } else if (messageContent instanceof ImageMessage) {
            if (chatMessage.getSenderId().equals(ChatActivity.currentUserId)) {
                MessageStatus status = chatMessage.getStatus();
                // Unlike the other types, an image shows no progress marker while sending. Only a
                // failure shows a marker.
                if (status == MessageStatus.SENDING) {
                    //发送中
                    helper.setVisible(R.id.chat_item_progress, false).setVisible(R.id.chat_item_fail, false);
                } else if (status == MessageStatus.FAILED) {
                    //发送失败
                    helper.setVisible(R.id.chat_item_progress, false).setVisible(R.id.chat_item_fail, true);
                } else if (status == MessageStatus.SENT) {
                    //发送成功
                    helper.setVisible(R.id.chat_item_progress, false).setVisible(R.id.chat_item_fail, false);
                }
            }
        }

    }

    /**
     * The three steps write to separate views, so their order does not change the row's final
     * state.
     */
    @Override
    public void convert(BaseViewHolder helper, ChatMessage item) {
        bindContent(helper, item);
        updateSendStatus(helper, item);
        addMediaClickListeners(helper, item);
    }
}
