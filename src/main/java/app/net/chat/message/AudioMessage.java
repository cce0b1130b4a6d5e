/*
 * Voice content; duration comes from the json "duration" field and is 0 when that field is absent.
 */
package app.net.chat.message;

public class AudioMessage extends ChatMessageContent {
    public int duration;

    public int getDuration() {
        return duration;
    }
}
