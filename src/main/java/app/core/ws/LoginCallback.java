/*
 * Reports the outcome of the plain free login, as opposed to the restart and after-logout
 * variants, to WsService: both results are logged under the KeepLiveService tag and then set the
 * service's online flag, true or false.
 */
package app.core.ws;

import com.selrobex.starrtcsdk.apiInterface.IXHResultCallback;
import com.zq.wsmanager.WsService;

import app.rtc.sdk.config.AppState;

/**
 * The result of the RTC SDK's free login: the service is online on success.
 */
public class LoginCallback implements IXHResultCallback {
    public final WsService service;

    public LoginCallback(WsService service) {
        this.service = service;
    }

    @Override
    public void success(Object data) {
        AppState.logDebug("KeepLiveService", "loginFree success: " + data);
        WsService.setOnline(service, true);
    }

    @Override
    public void failed(String errMsg) {
        AppState.logDebug("KeepLiveService", "loginFree failed: " + errMsg);
        WsService.setOnline(service, false);
    }
}
