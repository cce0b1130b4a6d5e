package app.net.monitor.type;

/**
 * Implementers receive the new NetType and, separately, a change notice with no arguments.
 */
public interface NetworkListener {

    /**
     * 通知网络类型变更
     *
     * @param type 当前的网络状态
     */
    void onNetworkTypeChanged(NetType type);

    /**
     * 通知当前网络正常连接
     */
    void onNetworkChanged();

}
