/*
 * Only thumbUrl travels in the json, as "thumb"; thumbPath stays local.
 */
package app.net.chat.message;

public class ImageMessage extends ChatMessageContent {
    public String thumbPath;
    public String thumbUrl;

    public String getThumbPath() {
        return thumbPath;
    }

    public String getThumbUrl() {
        return thumbUrl;
    }
}
