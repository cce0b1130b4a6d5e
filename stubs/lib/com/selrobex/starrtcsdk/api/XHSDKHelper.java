// Stand-in for the StarRTC SDK's (package-renamed) XHSDKHelper: the local camera preview shown before a
// call connects. No camera is opened here; the helper only keeps the view the preview would use.
package com.selrobex.starrtcsdk.api;

import android.content.Context;

import com.selrobex.starrtcsdk.core.player.StarPlayer;

public class XHSDKHelper {
    private StarPlayer previewPlayer;

    public void startPerview(Context context, StarPlayer player) {
        previewPlayer = player;
    }

    public void stopPerview() {
        previewPlayer = null;
    }
}
