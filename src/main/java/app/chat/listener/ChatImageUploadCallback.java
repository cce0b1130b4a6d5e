/*
 * Result handler for one chat image upload. On success the returned address and the message kept
 * since construction go to ChatActivity.onUploaded. The message is fixed per instance, so each
 * upload needs its own callback.
 */
package app.chat.listener;

import android.content.Context;
import android.util.Log;

import com.zq.huolient.beans.UploadImageBean;
import com.zq.messageui.activity.ChatActivity;

import app.api.ProgressObserver;
import app.net.chat.message.ChatMessage;

/**
 * 上传回调，上传成功后发送消息
 */
public class ChatImageUploadCallback extends ProgressObserver<UploadImageBean> {

    public final ChatActivity activity;
    public final ChatMessage message;

    public ChatImageUploadCallback(ChatActivity activity, Context context, ChatMessage message) {
        super(context);
        this.activity = activity;
        this.message = message;
    }

    @Override
    public void onSuccess(UploadImageBean bean) {
        ChatActivity.onUploaded(activity, message, bean.getUrl());
    }

    /**
     * The throwable and the server message are both logged, then ChatActivity.onSendFailed flags
     * this message as failed.
     */
    @Override
    public void onFailure(Throwable e, String msg) {
        Log.e("mamz", "onError: e:" + e + " msg:" + msg);
        ChatActivity.onSendFailed(activity, message);
    }
}
