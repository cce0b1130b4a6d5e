/*
 * Queries ConnectivityManager through the context stored in the shared NetworkMonitor, so
 * NetworkMonitor.init must have run before either method is called. currentNetType classifies the
 * active network, and isNetworkConnected reports whether any known network is connected.
 */
package app.net.monitor.util;

import android.annotation.SuppressLint;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import app.net.monitor.NetworkMonitor;
import app.net.monitor.type.NetType;

public class NetworkUtils {

    /**
     * 获取当前网络类型
     *
     * @return 网络类型
     */
    @SuppressLint("MissingPermission")
    public static NetType currentNetType() {
        NetType type = NetType.NONE;
        NetworkMonitor monitor = NetworkMonitor.getInstance();
        ConnectivityManager manager = (ConnectivityManager)monitor.getContext().getSystemService(Context.CONNECTIVITY_SERVICE);
        if (manager == null) {
            return type;
        }
        NetworkInfo info = manager.getActiveNetworkInfo();
        if (info == null) {
            return type;
        }
        // Mobile networks are split by their extra info. A value of "cmnet" in any letter case
        // gives CMNET, and anything else, including null, gives CMWAP. Wifi gives WIFI, and all
        // other types keep NONE.
        if (info.getType() == ConnectivityManager.TYPE_MOBILE) {
            String extraInfo = info.getExtraInfo();
            if (extraInfo != null && "cmnet".equals(extraInfo.toLowerCase())) {
                type = NetType.CMNET;
            } else {
                type = NetType.CMWAP;
            }
        } else if (info.getType() == ConnectivityManager.TYPE_WIFI) {
            type = NetType.WIFI;
        }
        return type;
    }

    @SuppressLint("MissingPermission")
    public static boolean isNetworkConnected() {
        NetworkMonitor monitor = NetworkMonitor.getInstance();
        ConnectivityManager connectivityManager = (ConnectivityManager) monitor
                .getContext().getSystemService(Context.CONNECTIVITY_SERVICE);
        if (connectivityManager == null) {
            return false;
        }
        NetworkInfo[] info = connectivityManager.getAllNetworkInfo();
        if (info != null) {
            // Returns true at the first network in CONNECTED state. An empty or null array, or one
            // with no connected entry, yields false.
            for (NetworkInfo anInfo : info) {
                if (anInfo.getState() == NetworkInfo.State.CONNECTED) {
                    return true;
                }
            }
        }
        return false;
    }
}
