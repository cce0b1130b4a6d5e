// Stand-in for the StarRTC SDK's (package-renamed) IXHGroupManagerListener: group IM messages.
package com.selrobex.starrtcsdk.apiInterface;

import com.selrobex.starrtcsdk.core.im.message.XHIMMessage;

public interface IXHGroupManagerListener {
    void onReceivedMessage(XHIMMessage message);
}
