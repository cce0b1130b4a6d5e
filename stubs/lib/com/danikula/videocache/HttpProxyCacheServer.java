// Stand-in for AndroidVideoCache's HttpProxyCacheServer: no local caching proxy runs here, so a url
// is played from where it is and nothing is ever cached.
package com.danikula.videocache;

import android.content.Context;

public class HttpProxyCacheServer {
    public HttpProxyCacheServer(Context context) {
    }

    public String getProxyUrl(String url) {
        // Gives back the url unchanged, while the library's server returns a local proxy url that
        // streams and caches the video.
        return url;
    }

    public boolean isCached(String url) {
        return false;
    }
}
