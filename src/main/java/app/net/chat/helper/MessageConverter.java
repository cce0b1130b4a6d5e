/*
 * Converts in both directions between the server's message rows and the local ChatMessage model.
 * toChatMessages reads a page of rows, toContent decodes one msg string by type, and toMsg encodes
 * local content back into a msg string. getString makes missing and JSON-null fields both read as
 * null, which is how a null written by toMsg comes back.
 */
package app.net.chat.helper;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.zq.huolient.beans.MessageBean;

import app.net.chat.message.AudioMessage;
import app.net.chat.message.ChatMessage;
import app.net.chat.message.ChatMessageContent;
import app.net.chat.message.FileMessageContent;
import app.net.chat.message.ImageMessage;
import app.net.chat.message.MessageContent;
import app.net.chat.message.MessageStatus;
import app.net.chat.message.MessageType;
import app.net.chat.message.TextMessage;

import java.util.ArrayList;
import java.util.List;

/**
 * 服务器消息和本地消息的转换。文字消息的 msg 是文字本身，多媒体消息的 msg 是
 * {"url","name","size","duration","thumb"} 的 json
 */
public class MessageConverter {

    public static List<ChatMessage> toChatMessages(List<MessageBean.ListBean> list) {
        List<ChatMessage> messages = new ArrayList<>();
        for (MessageBean.ListBean item : list) {
            // An unknown or missing msg_type falls back to TEXT, so its msg is kept as plain text
            // rather than parsed.
            MessageType type = MessageType.fromCode(item.getMsg_type());
            // Rows from the server always become SENT messages, and the same mid fills both msgId
            // and serverMsgId.
            ChatMessage message = new ChatMessage(item.getUid(), item.getAvatar(), type, toContent(type, item.getMsg()), MessageStatus.SENT);
            message.setMsgId(item.getMid());
            message.setServerMsgId(item.getMid());
            messages.add(message);
        }
        return messages;
    }

    public static MessageContent toContent(MessageType type, String msg) {
        if (type == MessageType.TEXT) {
            return new TextMessage(msg);
        }
        // Every non-text msg must be a JSON object; anything else throws from the parser or from
        // getAsJsonObject.
        JsonObject json = new JsonParser().parse(msg).getAsJsonObject();
        ChatMessageContent content;
        if (type == MessageType.IMAGE) {
            ImageMessage image = new ImageMessage();
            image.thumbUrl = getString(json, "thumb");
            content = image;
        } else if (type == MessageType.AUDIO) {
            AudioMessage audio = new AudioMessage();
            audio.duration = json.has("duration") ? json.get("duration").getAsInt() : 0;
            content = audio;
        } else {
            // VIDEO and FILE both land here, with "thumb" as their cover.
            FileMessageContent file = new FileMessageContent();
            file.thumbUrl = getString(json, "thumb");
            content = file;
        }
        content.remoteUrl = getString(json, "url");
        content.displayName = getString(json, "name");
        // A missing size or duration reads as 0 and a missing string as null; localPath and extra
        // are never filled from the server.
        content.size = json.has("size") ? json.get("size").getAsLong() : 0;
        return content;
    }

    public static String toMsg(MessageContent content) {
        if (content instanceof TextMessage) {
            return ((TextMessage) content).getMessage();
        }
        // Any content that is not text must be a ChatMessageContent, or this cast throws.
        ChatMessageContent media = (ChatMessageContent) content;
        JsonObject json = new JsonObject();
        json.addProperty("url", media.getRemoteUrl());
        json.addProperty("name", media.getDisplayName());
        // Example: an AudioMessage with url "u", name "a", size 10 and duration 3 becomes
        // {"url":"u","name":"a","size":10,"duration":3}.
        json.addProperty("size", media.getSize());
        if (media instanceof AudioMessage) {
            json.addProperty("duration", ((AudioMessage) media).getDuration());
        } else if (media instanceof ImageMessage) {
            json.addProperty("thumb", ((ImageMessage) media).getThumbUrl());
        } else if (media instanceof FileMessageContent) {
            json.addProperty("thumb", ((FileMessageContent) media).getThumbUrl());
        }
        return json.toString();
    }

    private static String getString(JsonObject json, String key) {
        return json.has(key) && !json.get(key).isJsonNull() ? json.get(key).getAsString() : null;
    }
}
