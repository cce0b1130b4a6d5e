/*
 * Holds one subscription record: the reflected Method to call, the NetType it listens for and an
 * event class. Each field can be read and replaced through its getter and setter, and the
 * constructor stores the values exactly as given.
 */
package app.net.monitor.type;

import java.lang.reflect.Method;

public class NetworkSubscription {
    public Class<?> eventType;
    /**
     * 网络类型
     */
    public NetType netType;
    public Method method;

    public NetworkSubscription(Class<?> eventType, NetType netType, Method method) {
        this.eventType = eventType;
        this.netType = netType;
        this.method = method;
    }

    public void setEventType(Class<?> eventType) {
        this.eventType = eventType;
    }

    public NetType getNetType() {
        return netType;
    }

    public Class<?> getEventType() {
        return eventType;
    }

    public void setNetType(NetType netType) {
        this.netType = netType;
    }

    public Method getMethod() {
        return method;
    }

    public void setMethod(Method method) {
        this.method = method;
    }
}
