// Stand-in for the StarRTC SDK's (package-renamed) XHLoginManager: a local session. loginFree succeeds
// (with the user id) once initSDKForFree has a user id; logout ends the session and tells the listener.
package com.selrobex.starrtcsdk.api;

import android.text.TextUtils;

import com.selrobex.starrtcsdk.apiInterface.IXHLoginManagerListener;
import com.selrobex.starrtcsdk.apiInterface.IXHResultCallback;

public class XHLoginManager {
    private IXHLoginManagerListener listener;

    public void addListener(IXHLoginManagerListener listener) {
        this.listener = listener;
    }

    public void loginFree(final IXHResultCallback callback) {
        final XHCustomConfig config = XHCustomConfig.current();
        XHClient.post(new Runnable() {
            @Override
            public void run() {
                if (config == null || TextUtils.isEmpty(config.userId)) {
                    callback.failed("SDK is not initialized");
                    return;
                }
                XHClient.getInstance().online = true;
                callback.success(config.userId);
            }
        });
    }

    public void logout() {
        XHClient.getInstance().online = false;
        final IXHLoginManagerListener current = listener;
        if (current != null) {
            XHClient.post(new Runnable() {
                @Override
                public void run() {
                    current.onLogout();
                }
            });
        }
    }
}
