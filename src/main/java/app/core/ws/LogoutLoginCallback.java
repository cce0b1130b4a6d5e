/*
 * Handles the login that follows a logout event; its log lines say "after logout" to separate them
 * from the other login paths, and each result sets WsService's online flag one way or the other.
 */
package app.core.ws;

import com.selrobex.starrtcsdk.apiInterface.IXHResultCallback;
import com.zq.wsmanager.WsService;

import app.rtc.sdk.config.AppState;

/**
 * The result of the RTC SDK's free login after AEVENT_LOGOUT: the service is online on success.
 */
public class LogoutLoginCallback implements IXHResultCallback {
    public final WsService service;

    public LogoutLoginCallback(WsService service) {
        this.service = service;
    }

    @Override
    public void success(Object data) {
        AppState.logDebug("KeepLiveService", "loginFree (after logout) success: " + data);
        WsService.setOnline(service, true);
    }

    @Override
    public void failed(String errMsg) {
        AppState.logDebug("KeepLiveService", "loginFree (after logout) failed: " + errMsg);
        WsService.setOnline(service, false);
    }
}
