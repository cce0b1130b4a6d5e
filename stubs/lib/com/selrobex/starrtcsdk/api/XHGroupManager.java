// Stand-in for the StarRTC SDK's (package-renamed) XHGroupManager: holds its listener. No IM server is
// reached, so no message arrives here.
package com.selrobex.starrtcsdk.api;

import com.selrobex.starrtcsdk.apiInterface.IXHGroupManagerListener;

public class XHGroupManager {
    private IXHGroupManagerListener listener;

    public void addListener(IXHGroupManagerListener listener) {
        this.listener = listener;
    }
}
