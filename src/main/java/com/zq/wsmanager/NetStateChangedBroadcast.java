/*
 * Logs incoming broadcasts and provides two static checks for whether the active network is Wi-Fi
 * or cellular. Both checks branch on API level. From Android M they read the transports in the
 * active network's NetworkCapabilities, and before M they compare the legacy NetworkInfo type.
 * Each check returns false when there is no active network. The receiver only reads the active
 * NetworkInfo and keeps no state.
 */
package com.zq.wsmanager;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.net.NetworkInfo;
import android.os.Build;
import android.util.Log;

/**
 * 广播：网络变换的监听
 */
public class NetStateChangedBroadcast extends BroadcastReceiver{

	@Override
	public void onReceive(Context context, Intent intent) {
		Log.e("WsDebug","received NetStateChangedBroadcast");
		// Only the connectivity-change action goes on to query the ConnectivityManager; any other
		// action stops after the log line.
		if(intent.getAction().equals(ConnectivityManager.CONNECTIVITY_ACTION)){
            ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo networkInfo = cm.getActiveNetworkInfo();
            //获取ConnectivityManager对象对应的NetworkInfo对象
            if (networkInfo != null && networkInfo.isConnected()) {
                networkInfo.getType();
                networkInfo.getTypeName();
            }
        }

	}

    /**
     * Returns true only when the active network has a Wi-Fi transport. With no active network the
     * capabilities come back null, so the result is false.
     */
    public static boolean isWifiConnected(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // getActiveNetwork and getNetworkCapabilities exist only from M, so older releases fall
        // back to the NetworkInfo type constants.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            NetworkCapabilities capabilities = manager.getNetworkCapabilities(manager.getActiveNetwork());
            if (capabilities != null && capabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI)) {
                return true;
            } else {
                return false;
            }
        } else {
            // A null active NetworkInfo means no connection, and the method reports false.
            NetworkInfo activeNetwork = manager.getActiveNetworkInfo();
            if (activeNetwork != null &&
                    activeNetwork.getType() == ConnectivityManager.TYPE_WIFI) {
                return true;
            }
            return false;
        }
    }

    /**
     * Same structure as isWifiConnected, but it tests the cellular transport, or TYPE_MOBILE
     * before M. Only the active network is examined.
     */
    public static boolean isMobileConnected(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            NetworkCapabilities capabilities = manager.getNetworkCapabilities(manager.getActiveNetwork());
            if (capabilities != null && capabilities.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR)) {
                return true;
            } else {
                return false;
            }
        } else {
            NetworkInfo activeNetwork = manager.getActiveNetworkInfo();
            if (activeNetwork != null &&
                    activeNetwork.getType() == ConnectivityManager.TYPE_MOBILE) {
                return true;
            }
            return false;
        }
    }
}
