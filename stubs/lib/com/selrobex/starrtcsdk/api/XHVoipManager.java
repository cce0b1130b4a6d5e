// Stand-in for the StarRTC SDK's (package-renamed) XHVoipManager: holds its listener, and each call
// request answers success through its IXHResultCallback, posted. No media flows and no peer is
// reached, so the listener hears nothing from the other side.
package com.selrobex.starrtcsdk.api;

import android.content.Context;

import com.selrobex.starrtcsdk.apiInterface.IXHResultCallback;
import com.selrobex.starrtcsdk.apiInterface.IXHVoipManagerListener;
import com.selrobex.starrtcsdk.core.player.StarPlayer;

public class XHVoipManager {
    private IXHVoipManagerListener listener;
    private String targetId;

    public void addListener(IXHVoipManagerListener listener) {
        this.listener = listener;
    }

    public void call(Context context, String targetId, IXHResultCallback callback) {
        this.targetId = targetId;
        answer(callback, targetId);
    }

    public void audioCall(Context context, String targetId, IXHResultCallback callback) {
        this.targetId = targetId;
        answer(callback, targetId);
    }

    public void accept(Context context, String fromId, IXHResultCallback callback) {
        this.targetId = fromId;
        answer(callback, fromId);
    }

    public void refuse(IXHResultCallback callback) {
        end(callback);
    }

    public void cancel(IXHResultCallback callback) {
        end(callback);
    }

    public void hangup(IXHResultCallback callback) {
        end(callback);
    }

    public void setupView(StarPlayer selfPlayer, StarPlayer targetPlayer, IXHResultCallback callback) {
        answer(callback, null);
    }

    /** No camera is open in this stand-in, so there is nothing to switch. */
    public void switchCamera() {
    }

    private void end(IXHResultCallback callback) {
        String ended = targetId;
        targetId = null;
        answer(callback, ended);
    }

    /**
     * Every request here succeeds and failed is never called, whereas the SDK's manager reports a
     * request it cannot carry out through failed.
     */
    private static void answer(final IXHResultCallback callback, final Object data) {
        XHClient.post(new Runnable() {
            @Override
            public void run() {
                callback.success(data);
            }
        });
    }
}
