/*
 * Plays chat voice clips through one static MediaPlayer. Every play releases the previous player
 * first, so at most one clip sounds at a time.
 */
package app.net.chat.media;

import android.media.MediaPlayer;
import android.util.Log;

import java.io.IOException;

/**
 * 聊天语音播放，同一时间只播放一条
 */
public class AudioPlayerHelper {

    public static MediaPlayer mediaPlayer;

    public static void play(String path, MediaPlayer.OnCompletionListener listener) {
        reset();
        mediaPlayer = new MediaPlayer();
        mediaPlayer.setOnCompletionListener(listener);
        try {
            mediaPlayer.setDataSource(path);
            // prepare() is synchronous, so start() runs only once the source is ready. After an
            // IOException the new player stays held until the next reset.
            mediaPlayer.prepare();
            mediaPlayer.start();
        } catch (IOException e) {
            Log.e("chatui", "play: " + e.getMessage());
        }
    }

    public static void stop() {
        if (mediaPlayer != null && mediaPlayer.isPlaying()) {
            mediaPlayer.stop();
        }
        reset();
    }

    public static void reset() {
        if (mediaPlayer != null) {
            mediaPlayer.reset();
            mediaPlayer.release();
            mediaPlayer = null;
        }
    }
}
