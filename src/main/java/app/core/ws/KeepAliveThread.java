/*
 * Runs a loop bound to the WsClient the service held at construction: every pass sleeps, checks
 * that client is still the service's current one, then pings or reconnects.
 */
package app.core.ws;

import com.zq.wsmanager.WsService;

import app.state.AppState;

/**
 * Keeps the service's socket alive: a "ping" frame every PING_INTERVAL while it is connected; when
 * it is not, a fresh connect (with the current ws_host). The thread ends once the service has
 * another client, so there is one thread per connect.
 */
public class KeepAliveThread extends Thread {
    public static final long PING_INTERVAL = 10000;
    public static final String PING_MESSAGE = "{\"type\":\"" + AppState.PING + "\"}";
    public final WsService service;
    public final WsClient client;

    public KeepAliveThread(WsService service) {
        this.service = service;
        // Captured once; comparing it with service.wsClient later tells the thread its client was
        // replaced.
        this.client = service.wsClient;
        setDaemon(true);
    }

    @Override
    public void run() {
        while (client != null && service.wsClient == client) {
            try {
                Thread.sleep(PING_INTERVAL);
            } catch (InterruptedException e) {
                return;
            }
            // Checked again after the sleep, since the client may have been replaced meanwhile.
            if (service.wsClient != client) {
                return;
            }
            if (client.isConnected()) {
                // Frames of type PING that arrive are dropped by WsListener.
                service.sendMessage(PING_MESSAGE);
            } else {
                WsService.connect(service);
                return;
            }
        }
    }
}
