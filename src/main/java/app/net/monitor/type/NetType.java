/*
 * Network kinds reported by NetworkUtils.currentNetType. NONE means no active network or a type it
 * does not handle.
 */
package app.net.monitor.type;

public enum  NetType {
    AUTO, WIFI, CMNET, CMWAP, NONE
}
