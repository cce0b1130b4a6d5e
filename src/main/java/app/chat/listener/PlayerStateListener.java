/*
 * Watches a PlayerActivity's video view and writes the prepared, playing and error play states to
 * the error log. Every other play state and all player-state changes are ignored.
 */
package app.chat.listener;

import android.util.Log;

import com.dueeeke.videoplayer.listener.OnVideoViewStateChangeListener;
import com.dueeeke.videoplayer.player.VideoView;
import com.zq.messageui.activity.PlayerActivity;

/**
 * Logs the play states of PlayerActivity (live TV, downloaded and chat videos play without a
 * member check).
 */
public class PlayerStateListener implements OnVideoViewStateChangeListener {
    public final PlayerActivity activity;

    public PlayerStateListener(PlayerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPlayerStateChanged(int playerState) {}

    @Override
    public void onPlayStateChanged(int playState) {
        // The switch has no default, so states such as paused or completed pass silently without a
        // log line.
        switch (playState) {
            case VideoView.STATE_PREPARED:
                Log.e("mamz", "prepared");
                break;
            case VideoView.STATE_PLAYING:
                Log.e("mamz", "playing");
                break;
            case VideoView.STATE_ERROR:
                Log.e("mamz", "error");
                break;
        }
    }
}
