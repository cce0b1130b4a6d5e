/*
 * Hands any broadcast it receives to the shared NetworkMonitor instance, which re-checks network
 * state; the intent is not read.
 */
package com.zq.networkwatcher;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import app.net.monitor.NetworkMonitor;

public class NetworkStateReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        NetworkMonitor.getInstance().checkNetworkState();
    }
}
