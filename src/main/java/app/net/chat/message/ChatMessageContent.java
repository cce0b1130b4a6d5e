/*
 * Base of image, voice, video and file content. MessageConverter fills remoteUrl, displayName and
 * size from the server json, while localPath is set only through setLocalPath.
 */
package app.net.chat.message;

/**
 * 多媒体消息内容：本地路径、服务器地址、文件名和大小
 */
public class ChatMessageContent extends MessageContent {
    public String localPath;
    public String remoteUrl;
    public String displayName;
    public long size;

    public String getLocalPath() {
        return localPath;
    }

    public void setLocalPath(String localPath) {
        this.localPath = localPath;
    }

    public String getRemoteUrl() {
        return remoteUrl;
    }

    public void setRemoteUrl(String remoteUrl) {
        this.remoteUrl = remoteUrl;
    }

    public String getDisplayName() {
        return displayName;
    }

    public long getSize() {
        return size;
    }
}
