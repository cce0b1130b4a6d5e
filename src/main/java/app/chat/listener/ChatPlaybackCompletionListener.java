/*
 * When a clip finishes playing, resets the playing audio view to its idle background, clears the
 * activity's record of that view and resets the shared audio player.
 */
package app.chat.listener;

import android.media.MediaPlayer;
import android.util.Log;

import com.zq.huolient.R;
import com.zq.messageui.activity.ChatActivity;

import app.net.chat.media.AudioPlayerHelper;

/**
 * 録音播放完成时执行的操作
 */
public class ChatPlaybackCompletionListener implements MediaPlayer.OnCompletionListener {

    public final ChatActivity activity;

    public ChatPlaybackCompletionListener(ChatActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCompletion(MediaPlayer mediaPlayer) {
        //播放完成
        Log.d("chatui", "开始播放结束");
        if (ChatActivity.getPlayingAudioView(activity) != null)
        ChatActivity.getPlayingAudioView(activity).setBackgroundResource(R.mipmap.audio_animation_list_right_3);
        // Cleared even when it was already null, so the next audio tap in ChatItemClickListener
        // starts playback instead of stopping it.
        ChatActivity.setPlayingAudioView(activity, null);
        AudioPlayerHelper.reset();
    }
}
