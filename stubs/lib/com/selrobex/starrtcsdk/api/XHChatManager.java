// Stand-in for the StarRTC SDK's (package-renamed) XHChatManager: holds its listener. No IM server is
// reached, so no message arrives here.
package com.selrobex.starrtcsdk.api;

import com.selrobex.starrtcsdk.apiInterface.IXHChatManagerListener;

public class XHChatManager {
    private IXHChatManagerListener listener;

    public void addListener(IXHChatManagerListener listener) {
        this.listener = listener;
    }
}
