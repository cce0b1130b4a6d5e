// Stand-in for the StarRTC SDK's (package-renamed) IXHChatManagerListener: one-to-one IM messages.
package com.selrobex.starrtcsdk.apiInterface;

import com.selrobex.starrtcsdk.core.im.message.XHIMMessage;

public interface IXHChatManagerListener {
    void onReceivedMessage(XHIMMessage message);
}
