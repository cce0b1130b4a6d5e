/*
 * The restart counterpart of SdkInitCallback: the error text is logged with the restart wording
 * under KeepLiveService, then WsService.setOnline marks the service offline.
 */
package app.core.ws;

import com.selrobex.starrtcsdk.apiInterface.IXHErrorCallback;
import com.zq.wsmanager.WsService;

import app.rtc.sdk.config.AppState;

/**
 * Told when the RTC SDK cannot start again on a restart: the service stays offline.
 */
public class SdkInitCallbackOnline implements IXHErrorCallback {
    public final WsService service;

    public SdkInitCallbackOnline(WsService service) {
        this.service = service;
    }

    @Override
    public void error(String errMsg, Object data) {
        AppState.logDebug("KeepLiveService", "initSDKForFree (restart) error: " + errMsg);
        WsService.setOnline(service, false);
    }
}
