package app.net.chat.message;

/**
 * 消息内容基类
 */
public abstract class MessageContent {
}
