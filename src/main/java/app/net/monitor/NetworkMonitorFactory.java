/*
 * Supplies the LazyValue that builds the single NetworkMonitor the first time it is requested.
 */
package app.net.monitor;

import app.net.monitor.lazy.LazyValue;

public final class NetworkMonitorFactory extends LazyValue<NetworkMonitor> {
    @Override
    public NetworkMonitor createValue() {
        return new NetworkMonitor();
    }
}
