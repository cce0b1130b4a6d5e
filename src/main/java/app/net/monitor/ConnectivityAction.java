/*
 * Holds the system connectivity-change broadcast action that NetworkMonitor filters for on older
 * platform versions.
 */
package app.net.monitor;

public class ConnectivityAction {
    public static final String CONNECTIVITY_CHANGE_ACTION  = "android.net.conn.CONNECTIVITY_CHANGE";
}
