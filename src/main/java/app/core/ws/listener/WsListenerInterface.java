/*
 * The contract WsClient reports through; only events of its current socket reach it, and
 * onReconnect comes before each retry.
 */
package app.core.ws.listener;

import okhttp3.Response;

/**
 * Status callbacks of a WsClient, called on OkHttp's threads (onReconnect on the main thread).
 */
public interface WsListenerInterface {
    void onOpen(Response response);

    void onMessage(String text);

    void onClosing(int code, String reason);

    void onClosed(int code, String reason);

    void onFailure(Throwable t, Response response);

    void onReconnect();
}
