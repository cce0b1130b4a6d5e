/*
 * Listens for connectivity through ConnectivityManager; the check and reconnect are posted to the
 * service handler so they run there, not on the callback's thread.
 */
package app.core.ws;

import android.net.ConnectivityManager;
import android.net.Network;

import com.zq.wsmanager.WsService;

/**
 * When a network becomes available and the socket is down, reconnects it and logs into the RTC
 * SDK again, on the service's main-thread handler.
 */
public class NetworkCallbackImpl extends ConnectivityManager.NetworkCallback {
    public final WsService service;

    public NetworkCallbackImpl(WsService service) {
        this.service = service;
    }

    @Override
    public void onAvailable(Network network) {
        service.handler.post(() -> {
            // && binds tighter than ||: reconnect when there is no client, or the client is
            // neither connected nor connecting.
            if (service.wsClient == null || !service.wsClient.isConnected() && !service.wsClient.connecting) {
                WsService.connect(service);
                WsService.initSdk(service, false);
            }
        });
    }
}
