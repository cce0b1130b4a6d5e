/*
 * setUrl keeps the given url in mSourceUrl and hands the player the proxy cache server's url for
 * it instead. isCached then asks that same server about the original url, so it only gives a
 * meaningful answer after setUrl.
 */
package com.zq.huolient.playerui;

import android.content.Context;

import com.dueeeke.videoplayer.player.VideoView;
import com.zq.huolient.FireEntApplication;

/**
 * A VideoView that plays through the application's video cache, so a video preloaded once plays
 * from the cache when its page is shown.
 */
public class CacheVideoView extends VideoView {

    /**
     * Holds the url as given rather than the proxy one, because isCached needs the original; null
     * before setUrl.
     */
    public String mSourceUrl;

    public CacheVideoView(Context context) {
        super(context);
    }

    @Override
    public void setUrl(String url) {
        mSourceUrl = url;
        // The player only ever receives the proxy url, so every playback goes through the cache
        // server.
        super.setUrl(FireEntApplication.getProxyCacheServer(getContext()).getProxyUrl(url));
    }

    public boolean isCached() {
        return FireEntApplication.getProxyCacheServer(getContext()).isCached(mSourceUrl);
    }
}
