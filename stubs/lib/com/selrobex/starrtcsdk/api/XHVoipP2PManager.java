// Stand-in for the StarRTC SDK's (package-renamed) XHVoipP2PManager: holds its listener. No peer is
// reached, so no call arrives here.
package com.selrobex.starrtcsdk.api;

import com.selrobex.starrtcsdk.apiInterface.IXHVoipP2PManagerListener;

public class XHVoipP2PManager {
    private IXHVoipP2PManagerListener listener;

    public void addListener(IXHVoipP2PManagerListener listener) {
        this.listener = listener;
    }
}
