// Stand-in for DKVideoPlayer 3.x's VideoViewManager: holds the global VideoViewConfig and the
// play-on-mobile-network switch (kept; this stand-in shows no mobile-network warning).
package com.dueeeke.videoplayer.player;

public class VideoViewManager {
    private static VideoViewManager sInstance;
    private static VideoViewConfig sConfig;

    private boolean mPlayOnMobileNetwork;

    public static VideoViewManager instance() {
        if (sInstance == null) {
            sInstance = new VideoViewManager();
        }
        return sInstance;
    }

    public static void setConfig(VideoViewConfig config) {
        // Each call replaces the config here, even with null; the library keeps the first config
        // set and ignores later calls.
        sConfig = config;
    }

    public static VideoViewConfig getConfig() {
        if (sConfig == null) {
            sConfig = VideoViewConfig.newBuilder().build();
        }
        return sConfig;
    }

    public void setPlayOnMobileNetwork(boolean playOnMobileNetwork) {
        mPlayOnMobileNetwork = playOnMobileNetwork;
    }
}
