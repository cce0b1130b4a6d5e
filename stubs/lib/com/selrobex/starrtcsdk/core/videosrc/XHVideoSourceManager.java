// Stand-in for the StarRTC SDK's (package-renamed) XHVideoSourceManager: holds the video-source hook.
package com.selrobex.starrtcsdk.core.videosrc;

public class XHVideoSourceManager {
    private static XHVideoSourceManager sInstance;

    private XHVideoSourceCallback mCallback;

    public static synchronized XHVideoSourceManager getInstance() {
        if (sInstance == null) {
            sInstance = new XHVideoSourceManager();
        }
        return sInstance;
    }

    public void setVideoSourceCallback(XHVideoSourceCallback callback) {
        mCallback = callback;
    }
}
