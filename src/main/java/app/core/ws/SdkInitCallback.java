/*
 * Logs the SDK start error for the free login under KeepLiveService and sets the service offline
 * through WsService.setOnline; errMsg is only logged.
 */
package app.core.ws;

import com.selrobex.starrtcsdk.apiInterface.IXHErrorCallback;
import com.zq.wsmanager.WsService;

import app.rtc.sdk.config.AppState;

/**
 * Told when the RTC SDK cannot start for the free login (no user id yet): the service stays offline.
 */
public class SdkInitCallback implements IXHErrorCallback {
    public final WsService service;

    public SdkInitCallback(WsService service) {
        this.service = service;
    }

    @Override
    public void error(String errMsg, Object data) {
        AppState.logDebug("KeepLiveService", "initSDKForFree error: " + errMsg);
        WsService.setOnline(service, false);
    }
}
