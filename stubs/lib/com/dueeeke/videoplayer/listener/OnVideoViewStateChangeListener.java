// Stand-in for DKVideoPlayer 3.x's OnVideoViewStateChangeListener: told when a VideoView's play state
// (VideoView.STATE_*) or player state (VideoView.PLAYER_*) changes.
package com.dueeeke.videoplayer.listener;

public interface OnVideoViewStateChangeListener {
    void onPlayerStateChanged(int playerState);

    void onPlayStateChanged(int playState);
}
