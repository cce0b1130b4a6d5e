/*
 * RxBus callback: each DownloadTaskInfo event makes the download view reload its list. The event's
 * fields are never read, so any task update leads to a full list refresh.
 */
package app.listener2;

import com.blankj.rxbus.RxBus;
import com.zq.huolient.longvideo.YouDownloadView;

public class DownloadRxBusCallback extends RxBus.Callback<DownloadTaskInfo> {
    public final YouDownloadView view;

    public DownloadRxBusCallback(YouDownloadView view) {
        this.view = view;
    }

    @Override
    public void onEvent(DownloadTaskInfo taskInfo) {
        YouDownloadView.refreshListOf(view);
    }
}
