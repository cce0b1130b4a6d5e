/*
 * Send state of a ChatMessage; MessageConverter builds server messages as SENT.
 */
package app.net.chat.message;

public enum MessageStatus {
    SENDING, SENT, FAILED
}
