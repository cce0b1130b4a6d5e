/*
 * Same handling as LoginCallback, with its own log wording so the restart path can be told apart:
 * each result is logged under KeepLiveService and then sets the service's online flag to true or
 * false.
 */
package app.core.ws;

import com.selrobex.starrtcsdk.apiInterface.IXHResultCallback;
import com.zq.wsmanager.WsService;

import app.rtc.sdk.config.AppState;

/**
 * The result of the RTC SDK's free login on a restart: the service is online on success.
 */
public class LoginCallbackOnline implements IXHResultCallback {
    public final WsService service;

    public LoginCallbackOnline(WsService service) {
        this.service = service;
    }

    @Override
    public void success(Object data) {
        AppState.logDebug("KeepLiveService", "loginFree (restart) success: " + data);
        WsService.setOnline(service, true);
    }

    @Override
    public void failed(String errMsg) {
        AppState.logDebug("KeepLiveService", "loginFree (restart) failed: " + errMsg);
        WsService.setOnline(service, false);
    }
}
