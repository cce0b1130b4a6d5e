// Stand-in for DKVideoPlayer 3.x's IjkPlayerFactory (player-ijk): names the IjkPlayer decoder, whose
// native library can't be had; see PlayerFactory.
package com.dueeeke.videoplayer.ijk;

import android.content.Context;

import com.dueeeke.videoplayer.player.PlayerFactory;

public class IjkPlayerFactory extends PlayerFactory {
    /**
     * The context is ignored here, while the library's factory keeps it to build its player.
     */
    public IjkPlayerFactory(Context context) {
    }
}
