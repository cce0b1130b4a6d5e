// Stand-in for the StarRTC SDK's (package-renamed) XHCustomConfig: keeps the server addresses, the user
// id and the Handler that SDK callbacks are posted on. No server is reached: initialisation only
// records them, and reports an error when the user id is empty.
package com.selrobex.starrtcsdk.api;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.selrobex.starrtcsdk.apiInterface.IXHErrorCallback;

public class XHCustomConfig {
    private static XHCustomConfig sInstance;

    String userId;
    Handler handler;
    private String chatroomServerUrl;
    private String liveSrcServerUrl;
    private String liveVdnServerUrl;
    private String imServerUrl;
    private String voipServerUrl;
    private boolean openGLESEnable = true;
    private boolean voipP2PEnable;

    public static synchronized XHCustomConfig getInstance(Context context) {
        if (sInstance == null) {
            sInstance = new XHCustomConfig();
        }
        return sInstance;
    }

    static XHCustomConfig current() {
        return sInstance;
    }

    public void setChatroomServerUrl(String url) {
        chatroomServerUrl = url;
    }

    public void setLiveSrcServerUrl(String url) {
        liveSrcServerUrl = url;
    }

    public void setLiveVdnServerUrl(String url) {
        liveVdnServerUrl = url;
    }

    public void setImServerUrl(String url) {
        imServerUrl = url;
    }

    public void setVoipServerUrl(String url) {
        voipServerUrl = url;
    }

    public void setDefConfigOpenGLESEnable(boolean enable) {
        openGLESEnable = enable;
    }

    public void setDefConfigVoipP2PEnable(boolean enable) {
        voipP2PEnable = enable;
    }

    public void initSDKForFree(String userId, final IXHErrorCallback errorCallback, Handler handler) {
        this.userId = userId;
        this.handler = handler;
        if (TextUtils.isEmpty(userId) && errorCallback != null) {
            XHClient.post(new Runnable() {
                @Override
                public void run() {
                    errorCallback.error("userId is empty", null);
                }
            });
        }
    }

    Handler callbackHandler() {
        return handler != null ? handler : new Handler(Looper.getMainLooper());
    }
}
