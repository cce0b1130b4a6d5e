/*
 * Keeps one shared network monitor that picks its change source by platform level. On LOLLIPOP and
 * later it uses a ConnectivityManager network callback, and on older versions a broadcast receiver
 * for connectivity changes. init must run first, because it stores the context and creates
 * whichever source is used. checkNetworkState, register and unregister all forward to that source,
 * and the field they read is null before init. checkNetworkState posts the current NetType from
 * NetworkUtils to that same source.
 */
package app.net.monitor;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkRequest;
import android.os.Build;

import app.net.monitor.lazy.LazyValue;
import app.net.monitor.mapping.NetworkCallbackAdapter;
import app.net.monitor.util.NetworkUtils;

import com.zq.listenerlibrary.receiver.NetworkStateReceiverWithAnno;

public class NetworkMonitor {
    /**
     * The value is built on the first getInstance call, so every caller shares one monitor.
     */
    public static final LazyValue<NetworkMonitor> factory = new NetworkMonitorFactory();
    public Context context;
    public NetworkStateReceiverWithAnno receiver;
    public NetworkCallbackAdapter networkCallback;

    private boolean supportsNetworkCallback() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP;
    }

    public Context getContext() {
        return context;
    }

    public static NetworkMonitor getInstance() {
        return factory.getValue();
    }

    public NetworkMonitor() {
    }

    @SuppressLint("MissingPermission")
    public void init(Context context) {
        this.context = context;
        if (supportsNetworkCallback()) {
            networkCallback = new NetworkCallbackAdapter();
            NetworkRequest request = new NetworkRequest.Builder().build();
            // The ConnectivityManager comes from the shared instance's context. init must
            // therefore be called on getInstance() for the context just stored to be the one used
            // here.
            ConnectivityManager manager = (ConnectivityManager) getInstance().getContext().getSystemService(Context.CONNECTIVITY_SERVICE);
            if (manager != null) {
                manager.registerNetworkCallback(request, networkCallback);
            }
        } else {
            // 实例化接收器并注册
            receiver = new NetworkStateReceiverWithAnno();
            IntentFilter filter = new IntentFilter();
            //添加接收网络变化的Action
            filter.addAction(ConnectivityAction.CONNECTIVITY_CHANGE_ACTION);
            context.registerReceiver(receiver, filter);
        }
    }

    // Tells the subscribers the current network type
    public void checkNetworkState() {
        // Uses the same SDK check as init, so the field read here is the one that init created.
        if (supportsNetworkCallback()) {
            networkCallback.post(NetworkUtils.currentNetType());
        } else {
            receiver.post(NetworkUtils.currentNetType());
        }
    }

    public void unregister(Object subscriber) {
        if (supportsNetworkCallback()) {
            networkCallback.unregister(subscriber);
        } else {
            receiver.unregister(subscriber);
        }
    }

    public void register(Object subscriber) {
        if (supportsNetworkCallback()) {
            networkCallback.register(subscriber);
        } else {
            receiver.register(subscriber);
        }
    }
}
