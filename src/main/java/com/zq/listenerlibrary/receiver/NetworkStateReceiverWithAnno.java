/*
 * Receives connectivity broadcasts and passes the current NetType to subscriber methods that it
 * finds by reflection. register scans a subscriber's public methods once and caches the matches in
 * subscriptions, keyed by the subscriber object. onReceive asks NetworkUtils for the current type
 * and hands it to post. post filters each cached method by the type it wants and invokes it
 * reflectively. The lock on this object guards register, unregister and the snapshot taken in
 * post, but the subscriber calls run outside the lock.
 */
package com.zq.listenerlibrary.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import app.net.monitor.ConnectivityAction;
import app.net.monitor.type.NetType;
import app.net.monitor.type.NetworkChangeSubscribe;
import app.net.monitor.type.NetworkSubscription;
import app.net.monitor.util.NetworkUtils;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Keeps the subscribers' @NetworkChangeSubscribe methods and calls them with the new NetType. A
 * method for one type also hears NONE when that network goes; AUTO hears every change.
 */
public class NetworkStateReceiverWithAnno extends BroadcastReceiver {
    /**
     * Keyed by the subscriber object itself, so lookups use its equals and hashCode; each value is
     * the list of qualifying methods found when it registered.
     */
    public final Map<Object, List<NetworkSubscription>> subscriptions = new HashMap<>();

    @Override
    public void onReceive(Context context, Intent intent) {
        if (ConnectivityAction.CONNECTIVITY_CHANGE_ACTION.equals(intent.getAction())) {
            post(NetworkUtils.currentNetType());
        }
    }

    public synchronized void register(Object subscriber) {
        // Registering the same subscriber again is ignored, so its methods are scanned only once
        // and each one is called once per change.
        if (!subscriptions.containsKey(subscriber)) {
            subscriptions.put(subscriber, findSubscriptions(subscriber));
        }
    }

    public synchronized void unregister(Object subscriber) {
        subscriptions.remove(subscriber);
    }

    public List<NetworkSubscription> findSubscriptions(Object subscriber) {
        List<NetworkSubscription> list = new ArrayList<>();
        for (Method method : subscriber.getClass().getMethods()) {
            NetworkChangeSubscribe subscribe = method.getAnnotation(NetworkChangeSubscribe.class);
            Class<?>[] params = method.getParameterTypes();
            // Only methods with exactly one parameter of type NetType qualify; getMethods returns
            // public methods, inherited ones included, so non-public annotated methods are never
            // found.
            if (subscribe != null && params.length == 1 && params[0] == NetType.class) {
                list.add(new NetworkSubscription(params[0], subscribe.netType(), method));
            }
        }
        return list;
    }

    public void post(NetType type) {
        Map<Object, List<NetworkSubscription>> copy;
        synchronized (this) {
            // Copying under the lock lets a subscriber register or unregister from inside its
            // callback without a ConcurrentModificationException; such changes take effect on the
            // next post.
            copy = new HashMap<>(subscriptions);
        }
        for (Map.Entry<Object, List<NetworkSubscription>> entry : copy.entrySet()) {
            for (NetworkSubscription subscription : entry.getValue()) {
                NetType wanted = subscription.getNetType();
                // NONE matches every subscription, so losing the network reaches all subscribers
                // whatever type they asked for.
                if (wanted == NetType.AUTO || wanted == type || type == NetType.NONE) {
                    invoke(subscription.getMethod(), entry.getKey(), type);
                }
            }
        }
    }

    private void invoke(Method method, Object subscriber, NetType type) {
        try {
            method.invoke(subscriber, type);
        } catch (Exception e) {
            // A failing subscriber only prints its stack trace; the loop in post goes on with the
            // remaining subscriptions.
            e.printStackTrace();
        }
    }
}
