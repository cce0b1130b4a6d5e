/*
 * Subscribes a downloading fragment to DownloadTaskInfo bus events. Each event, whatever its
 * content, only asks the fragment to post a refresh.
 */
package app.listener2;

import com.blankj.rxbus.RxBus;
import com.zq.huolient.longvideo.DownloadingFragment;

public class DownloadingRefreshBusCallback extends RxBus.Callback<DownloadTaskInfo> {
    public final DownloadingFragment fragment;

    public DownloadingRefreshBusCallback(DownloadingFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onEvent(DownloadTaskInfo downloadTaskInfo) {
        DownloadingFragment.postRefresh(fragment);
    }
}
