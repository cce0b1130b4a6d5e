/*
 * Wraps OkHttp's WebSocket so the owner sees one logical connection: connected, connecting and
 * closed are kept here, socket events arrive through SocketListener and are filtered to the
 * current socket before reaching the WsListenerInterface, and a lost socket schedules a retry on
 * the main looper. Builder.build() opens the first socket; close() is terminal, since closed is
 * never cleared.
 */
package app.core.ws;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import app.core.ws.listener.WsListenerInterface;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.WebSocket;
import okhttp3.WebSocketListener;

/**
 * An OkHttp WebSocket to one URL. It connects when built; with auto-reconnect, a failed or closed
 * socket is opened again after RECONNECT_DELAY until close() is called.
 */
public class WsClient {
    public static final String TAG = "WsClient";
    public static final long RECONNECT_DELAY = 5000;
    public final Context context;
    public final OkHttpClient client;
    public final Request request;
    public final boolean autoReconnect;
    public WsListenerInterface listener;
    /**
     * Only the socket most recently opened; events from any other socket are dropped by the
     * identity checks.
     */
    public volatile WebSocket webSocket;
    public volatile boolean connected, connecting, closed;
    public final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * One shared Runnable, so removeCallbacks in close() can cancel a pending retry.
     */
    public final Runnable reconnectTask = this::reconnect;

    private WsClient(Builder builder) {
        context = builder.context;
        client = builder.client != null ? builder.client : new OkHttpClient();
        // A missing or invalid URL makes build() throw here, before any socket is opened.
        request = new Request.Builder().url(builder.url).build();
        autoReconnect = builder.autoReconnect;
    }

    public void setListener(WsListenerInterface listener) {
        this.listener = listener;
    }

    public boolean isConnected() {
        return connected;
    }

    public boolean sendMessage(String text) {
        // Read once into a local so a concurrent close() nulling the field cannot cause a
        // NullPointerException; false means not connected or OkHttp refused the frame.
        WebSocket socket = webSocket;
        return connected && socket != null && socket.send(text);
    }

    public synchronized void close() {
        // Set first; connect() and reconnect() both refuse to run once it is true.
        closed = true;
        handler.removeCallbacks(reconnectTask);
        if (webSocket != null) {
            // Code 1000 is the normal closure; the field is nulled so the socket's later onClosed
            // counts as stale, is ignored by lost() and is not passed to the listener.
            webSocket.close(1000, "close");
            webSocket = null;
        }
        connected = false;
        connecting = false;
    }

    private synchronized void connect() {
        // This guard keeps at most one socket in flight; a call during a live or pending socket
        // does nothing.
        if (closed || connected || connecting) {
            return;
        }
        connecting = true;
        Log.d(TAG, "connect " + request.url());
        webSocket = client.newWebSocket(request, new SocketListener(this));
    }

    private void reconnect() {
        if (closed) {
            return;
        }
        if (listener != null) {
            listener.onReconnect();
        }
        connect();
    }

    private synchronized void lost(WebSocket socket) {
        // A late event from a replaced socket must not reset the state of the current one.
        if (socket != webSocket) {
            return;
        }
        webSocket = null;
        connected = false;
        connecting = false;
        if (autoReconnect && !closed) {
            // Example: a failure at time t posts reconnectTask for t + 5 s, which calls connect()
            // unless close() ran in between.
            handler.postDelayed(reconnectTask, RECONNECT_DELAY);
        }
    }

    public static class SocketListener extends WebSocketListener {
        public final WsClient owner;

        public SocketListener(WsClient owner) {
            this.owner = owner;
        }

        @Override
        public void onOpen(WebSocket webSocket, Response response) {
            if (webSocket != owner.webSocket) {
                return;
            }
            owner.connecting = false;
            owner.connected = true;
            if (owner.listener != null) {
                owner.listener.onOpen(response);
            }
        }

        @Override
        public void onMessage(WebSocket webSocket, String text) {
            if (webSocket == owner.webSocket && owner.listener != null) {
                owner.listener.onMessage(text);
            }
        }

        @Override
        public void onClosing(WebSocket webSocket, int code, String reason) {
            // Answers the server's close for every socket, current or stale, to finish the close
            // handshake.
            webSocket.close(1000, null);
            if (webSocket == owner.webSocket && owner.listener != null) {
                owner.listener.onClosing(code, reason);
            }
        }

        @Override
        public void onClosed(WebSocket webSocket, int code, String reason) {
            // Taken before lost(), which nulls webSocket and would make the comparison false.
            boolean current = webSocket == owner.webSocket;
            owner.lost(webSocket);
            if (current && owner.listener != null) {
                owner.listener.onClosed(code, reason);
            }
        }

        @Override
        public void onFailure(WebSocket webSocket, Throwable t, Response response) {
            boolean current = webSocket == owner.webSocket;
            owner.lost(webSocket);
            if (current && owner.listener != null) {
                owner.listener.onFailure(t, response);
            }
        }
    }

    public static class Builder {
        public final Context context;
        public OkHttpClient client;
        public boolean autoReconnect;
        public String url;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setClient(OkHttpClient client) {
            this.client = client;
            return this;
        }

        public Builder setAutoReconnect(boolean autoReconnect) {
            this.autoReconnect = autoReconnect;
            return this;
        }

        public Builder setUrl(String url) {
            this.url = url;
            return this;
        }

        public WsClient build() {
            WsClient wsClient = new WsClient(this);
            // The first connect starts here, so a listener set after build() misses any events
            // that arrive before it is set.
            wsClient.connect();
            return wsClient;
        }
    }
}
