/*
 * Forwards each group SDK message to AppEventBus unchanged, always flagged as success, so
 * registered listeners get the XHIMMessage itself as the payload.
 */
package app.rtc.sdk.listener;

import com.selrobex.starrtcsdk.apiInterface.IXHGroupManagerListener;
import com.selrobex.starrtcsdk.core.im.message.XHIMMessage;

import app.rtc.sdk.event.AppEventBus;

/**
 * Passes group messages from the SDK on as AEVENT_GROUP_REV_MSG.
 */
public class GroupListener implements IXHGroupManagerListener {
    @Override
    public void onReceivedMessage(XHIMMessage message) {
        AppEventBus.notifyEvent(AppEventBus.AEVENT_GROUP_REV_MSG, true, message);
    }
}
