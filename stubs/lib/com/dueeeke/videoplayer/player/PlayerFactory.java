// Stand-in for DKVideoPlayer 3.x's PlayerFactory: the decoder a VideoView would use. No decoder can be
// had here, so a factory only names one; the stand-in VideoView plays through android.media.MediaPlayer.
package com.dueeeke.videoplayer.player;

public abstract class PlayerFactory {
}
