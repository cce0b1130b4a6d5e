/*
 * Adapts the SDK's relayed-call listener to AppEventBus. Each callback posts one fixed event name
 * with the SDK string as the payload, so VoipActivity and VoipAudioActivity can react to call
 * progress through the events they register.
 */
package app.rtc.sdk.listener;

import com.selrobex.starrtcsdk.apiInterface.IXHVoipManagerListener;

import app.rtc.sdk.event.AppEventBus;

/**
 * Passes the SDK's server-relayed call events on to AppEventBus, each with the other party's id.
 */
public class VoipListener implements IXHVoipManagerListener {
    @Override
    public void onCalling(String fromID) {
        AppEventBus.notifyEvent(AppEventBus.AEVENT_VOIP_REV_CALLING, true, fromID);
    }

    @Override
    public void onAudioCalling(String fromID) {
        AppEventBus.notifyEvent(AppEventBus.AEVENT_VOIP_REV_CALLING_AUDIO, true, fromID);
    }

    @Override
    public void onCancled(String fromID) {
        AppEventBus.notifyEvent(AppEventBus.AEVENT_VOIP_ON_STOP, true, fromID);
    }

    @Override
    public void onRefused(String fromID) {
        AppEventBus.notifyEvent(AppEventBus.AEVENT_VOIP_REV_REFUSED, true, fromID);
    }

    @Override
    public void onBusy(String fromID) {
        AppEventBus.notifyEvent(AppEventBus.AEVENT_VOIP_REV_BUSY, true, fromID);
    }

    @Override
    public void onConnected(String fromID) {
        AppEventBus.notifyEvent(AppEventBus.AEVENT_VOIP_REV_CONNECT, true, fromID);
    }

    @Override
    public void onHangup(String fromID) {
        AppEventBus.notifyEvent(AppEventBus.AEVENT_VOIP_REV_HANGUP, true, fromID);
    }

    @Override
    public void onError(String errorCode) {
        AppEventBus.notifyEvent(AppEventBus.AEVENT_VOIP_REV_ERROR, false, errorCode);
    }
}
