/*
 * Plain text content; toMsg sends message unchanged as the msg string.
 */
package app.net.chat.message;

public class TextMessage extends MessageContent {
    public String message;

    public TextMessage(String message) {
        this.message = message;
    }

    public String getMessage() {
        return message;
    }
}
