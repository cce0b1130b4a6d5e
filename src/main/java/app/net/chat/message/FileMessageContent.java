/*
 * Used by MessageConverter for VIDEO and FILE; thumbUrl maps to the json "thumb" field.
 */
package app.net.chat.message;

/**
 * 视频和文件消息，视频的 extra 是本地封面路径
 */
public class FileMessageContent extends ChatMessageContent {
    public String extra;
    public String thumbUrl;

    public String getExtra() {
        return extra;
    }

    public String getThumbUrl() {
        return thumbUrl;
    }
}
