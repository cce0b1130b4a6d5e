/*
 * Bridges ConnectivityManager's network callbacks to annotated subscribers. register and
 * unregister pass through to a NetworkStateReceiverWithAnno, and each availability change posts
 * the current NetType to it.
 */
package app.net.monitor.mapping;

import android.net.ConnectivityManager;
import android.net.Network;

import app.net.monitor.type.NetType;
import app.net.monitor.util.NetworkUtils;

import com.zq.listenerlibrary.receiver.NetworkStateReceiverWithAnno;

/**
 * API 21+ path: the subscribers are kept by the same registry the broadcast path uses, and each
 * network change calls them with the current NetType.
 */
public class NetworkCallbackAdapter extends ConnectivityManager.NetworkCallback {
    public final NetworkStateReceiverWithAnno subscribers = new NetworkStateReceiverWithAnno();

    @Override
    public void onAvailable(Network network) {
        // Both callbacks ignore the Network argument and post whatever
        // NetworkUtils.currentNetType() reports at that moment.
        post(NetworkUtils.currentNetType());
    }

    @Override
    public void onLost(Network network) {
        post(NetworkUtils.currentNetType());
    }

    public void post(NetType type) {
        subscribers.post(type);
    }

    public void register(Object subscriber) {
        subscribers.register(subscriber);
    }

    public void unregister(Object subscriber) {
        subscribers.unregister(subscriber);
    }
}
