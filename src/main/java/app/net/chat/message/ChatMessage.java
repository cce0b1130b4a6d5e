/*
 * Holds one chat row: who sent it, its type, its decoded content, its send status and the ids that
 * tie it to the server.
 */
package app.net.chat.message;

import java.util.UUID;

/**
 * 一条聊天消息，uuid 在本地生成，msgId 是服务器的 mid
 */
public class ChatMessage {
    /**
     * Each object gets a fresh UUID, so converting the same server row twice gives two different
     * uuids.
     */
    public String uuid = UUID.randomUUID().toString();
    /**
     * Null until set; MessageConverter sets this and serverMsgId to the same mid.
     */
    public String msgId;
    public String serverMsgId;
    /**
     * Apart from the ids, this is the only field with a setter, so a message's status can change
     * after creation.
     */
    public MessageStatus status;
    public String senderId;
    public String avatarUrl;
    public MessageType messageType;
    public MessageContent content;

    public ChatMessage(String senderId, String avatarUrl, MessageType messageType, MessageContent content, MessageStatus status) {
        this.senderId = senderId;
        this.avatarUrl = avatarUrl;
        this.messageType = messageType;
        this.content = content;
        this.status = status;
    }

    public String getUuid() {
        return uuid;
    }

    public String getMsgId() {
        return msgId;
    }

    public void setMsgId(String msgId) {
        this.msgId = msgId;
    }

    public void setServerMsgId(String serverMsgId) {
        this.serverMsgId = serverMsgId;
    }

    public MessageStatus getStatus() {
        return status;
    }

    public void setStatus(MessageStatus status) {
        this.status = status;
    }

    public String getSenderId() {
        return senderId;
    }

    public String getAvatarUrl() {
        return avatarUrl;
    }

    public MessageType getMessageType() {
        return messageType;
    }

    public MessageContent getContent() {
        return content;
    }
}
