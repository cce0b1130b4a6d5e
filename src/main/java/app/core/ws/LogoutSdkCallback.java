/*
 * Logs the SDK start error under KeepLiveService with the after-logout wording, then marks the
 * service offline through WsService.setOnline.
 */
package app.core.ws;

import com.selrobex.starrtcsdk.apiInterface.IXHErrorCallback;
import com.zq.wsmanager.WsService;

import app.rtc.sdk.config.AppState;

/**
 * Told when the RTC SDK cannot start again after AEVENT_LOGOUT: the service stays offline.
 */
public class LogoutSdkCallback implements IXHErrorCallback {
    public final WsService service;

    public LogoutSdkCallback(WsService service) {
        this.service = service;
    }

    @Override
    public void error(String errMsg, Object data) {
        AppState.logDebug("KeepLiveService", "initSDKForFree (after logout) error: " + errMsg);
        WsService.setOnline(service, false);
    }
}
