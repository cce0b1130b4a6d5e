/*
 * Forwards each one-to-one SDK message to AppEventBus unchanged, always flagged as success, so
 * registered listeners get the XHIMMessage itself as the payload.
 */
package app.rtc.sdk.listener;

import com.selrobex.starrtcsdk.apiInterface.IXHChatManagerListener;
import com.selrobex.starrtcsdk.core.im.message.XHIMMessage;

import app.rtc.sdk.event.AppEventBus;

/**
 * Passes one-to-one messages from the SDK on as AEVENT_C2C_REV_MSG.
 */
public class ChatListener implements IXHChatManagerListener {
    @Override
    public void onReceivedMessage(XHIMMessage message) {
        AppEventBus.notifyEvent(AppEventBus.AEVENT_C2C_REV_MSG, true, message);
    }
}
