/*
 * Receives a put request's upload progress as bytes sent and total bytes, with its chat message.
 */
package app.common.ui;

import com.alibaba.sdk.android.oss.model.PutObjectRequest;

import app.net.chat.message.ChatMessage;

public interface UploadProgressListener {
    void onUploadProgress(PutObjectRequest request, long currentSize, long totalSize, ChatMessage uploadInfo);
}
