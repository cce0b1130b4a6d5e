// Stand-in for the StarRTC SDK's (package-renamed) XHClient: the entry to the SDK's managers and its
// online state. The session is local: login succeeds once the SDK has a user id, logout ends it.
package com.selrobex.starrtcsdk.api;

import android.os.Handler;
import android.os.Looper;

public class XHClient {
    private static XHClient sInstance;

    private final XHChatManager chatManager = new XHChatManager();
    private final XHGroupManager groupManager = new XHGroupManager();
    private final XHVoipManager voipManager = new XHVoipManager();
    private final XHVoipP2PManager voipP2PManager = new XHVoipP2PManager();
    private final XHLoginManager loginManager = new XHLoginManager();
    boolean online;

    public static synchronized XHClient getInstance() {
        if (sInstance == null) {
            sInstance = new XHClient();
        }
        return sInstance;
    }

    public boolean getIsOnline() {
        return online;
    }

    public XHChatManager getChatManager() {
        return chatManager;
    }

    public XHGroupManager getGroupManager() {
        return groupManager;
    }

    public XHVoipManager getVoipManager() {
        return voipManager;
    }

    public XHVoipP2PManager getVoipP2PManager() {
        return voipP2PManager;
    }

    public XHLoginManager getLoginManager() {
        return loginManager;
    }

    /** SDK callbacks arrive later, on the Handler given to initSDKForFree (else the main looper). */
    static void post(Runnable runnable) {
        XHCustomConfig config = XHCustomConfig.current();
        Handler handler = config != null ? config.callbackHandler() : new Handler(Looper.getMainLooper());
        handler.post(runnable);
    }
}
