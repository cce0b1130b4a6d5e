/*
 * Watches the player's play-state changes. State 2 is only logged as prepared. State 3 is logged
 * as playing and pauses the player at once when AppState reports that the user is not VIP. Every
 * other state, and every player-state change, is ignored.
 */
package app.listener2;

import android.util.Log;

import com.dueeeke.videoplayer.listener.OnVideoViewStateChangeListener;
import com.zq.huolient.longvideo.LongVideoPlayerActivity;

import app.state.AppState;

public class PlayerStateListener implements OnVideoViewStateChangeListener {
    public final LongVideoPlayerActivity activity;

    public PlayerStateListener(LongVideoPlayerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPlayerStateChanged(int playerState) {}

    @Override
    public void onPlayStateChanged(int playState) {
        switch (playState) {
            case 2:
                Log.e("mamz", "prepared");
                break;
            case 3:
                Log.e("mamz", "playing");
                // This runs on each transition to state 3, so for a non-VIP user every start or
                // resume is paused again.
                if (!AppState.isVip(activity.getApplicationContext())) {
                    LongVideoPlayerActivity.getPlayer(activity).pause();
                }
                break;
        }
    }
}
