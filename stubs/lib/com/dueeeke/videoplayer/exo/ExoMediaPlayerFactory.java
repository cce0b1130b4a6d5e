// Stand-in for DKVideoPlayer 3.x's ExoMediaPlayerFactory (player-exo): names the ExoPlayer decoder,
// which can't be had; see PlayerFactory.
package com.dueeeke.videoplayer.exo;

import android.content.Context;

import com.dueeeke.videoplayer.player.PlayerFactory;

public class ExoMediaPlayerFactory extends PlayerFactory {
    public static ExoMediaPlayerFactory create(Context context) {
        // The context is ignored here, while the library's factory keeps it to build its player.
        return new ExoMediaPlayerFactory();
    }
}
