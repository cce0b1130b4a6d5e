/*
 * Turns the SDK logout callback into a success-flagged bus event with a null payload, so its
 * listeners must not expect an object.
 */
package app.rtc.sdk.listener;

import com.selrobex.starrtcsdk.apiInterface.IXHLoginManagerListener;

import app.rtc.sdk.event.AppEventBus;

/**
 * Passes the end of the SDK session on as AEVENT_LOGOUT.
 */
public class LoginListener implements IXHLoginManagerListener {
    @Override
    public void onLogout() {
        AppEventBus.notifyEvent(AppEventBus.AEVENT_LOGOUT, true, null);
    }
}
