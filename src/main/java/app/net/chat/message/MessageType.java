/*
 * Maps each message kind to the code the server uses in msg_type.
 */
package app.net.chat.message;

/**
 * 消息类型，对应服务器的 msg_type（1 文字，2 图片，3 视频，4 文件，5 语音）
 */
public enum MessageType {
    TEXT("1"), IMAGE("2"), VIDEO("3"), FILE("4"), AUDIO("5");

    public final String code;

    MessageType(String code) {
        this.code = code;
    }

    public static MessageType fromCode(String code) {
        for (MessageType type : values()) {
            if (type.code.equals(code)) {
                return type;
            }
        }
        // A null or unknown code gives TEXT, never null.
        return TEXT;
    }
}
