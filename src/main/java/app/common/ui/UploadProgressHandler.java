/*
 * Forwards OSS put-object progress, with the chat message being uploaded, to an optional listener,
 * then logs the byte counts. The same message is passed on every callback, so the listener can
 * tell which upload advanced. A null listener only turns off forwarding; logging still happens.
 */
package app.common.ui;

import android.util.Log;

import com.alibaba.sdk.android.oss.callback.OSSProgressCallback;
import com.alibaba.sdk.android.oss.model.PutObjectRequest;

import app.net.chat.message.ChatMessage;

public final class UploadProgressHandler implements OSSProgressCallback<PutObjectRequest> {
    public final UploadProgressListener listener;
    public final ChatMessage uploadInfo;

    public UploadProgressHandler(UploadProgressListener listener, ChatMessage uploadInfo) {
        this.listener = listener;
        this.uploadInfo = uploadInfo;
    }

    @Override
    public void onProgress(PutObjectRequest request, long currentSize, long totalSize) {
        if (listener != null) listener.onUploadProgress(request, currentSize, totalSize, uploadInfo);
        Log.d("PutObject", "currentSize: " + currentSize + " totalSize: " + totalSize);
    }
}
