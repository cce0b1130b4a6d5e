/*
 * Logs the current position at error level under the activity's tag when playback becomes
 * prepared, playing or errored. Any other play state matches no case and is ignored. The position
 * is read from the activity when the callback fires.
 */
package app.base.core.player;

import android.util.Log;

import com.dueeeke.videoplayer.listener.OnVideoViewStateChangeListener;
import com.dueeeke.videoplayer.player.VideoView;
import com.zq.huolient.playerui.TikTokActivity;

/**
 * Logs the main player's play states. Player-state changes are ignored.
 */
public class VideoStateListener implements OnVideoViewStateChangeListener {

    public final TikTokActivity activity;

    public VideoStateListener(TikTokActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPlayerStateChanged(int playerState) {
    }

    @Override
    public void onPlayStateChanged(int playState) {
        // Each case reads the position anew, so the log shows the page that is current at that
        // moment.
        switch (playState) {
            case VideoView.STATE_PREPARED:
                Log.e(TikTokActivity.TAG, "prepared: " + TikTokActivity.getCurrentPosition(activity));
                break;
            case VideoView.STATE_PLAYING:
                Log.e(TikTokActivity.TAG, "playing: " + TikTokActivity.getCurrentPosition(activity));
                break;
            case VideoView.STATE_ERROR:
                Log.e(TikTokActivity.TAG, "error: " + TikTokActivity.getCurrentPosition(activity));
                break;
        }
    }
}
