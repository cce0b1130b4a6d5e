/*
 * Subscribes a download view to task-info events on RxBus. Each event, whatever it carries,
 * triggers a full list refresh of that view.
 */
package app.listener2;

import com.blankj.rxbus.RxBus;
import com.zq.huolient.longvideo.YouDownloadView;

/**
 * Runs the same handling as DownloadRxBusCallback; the task info is ignored.
 */
public class DownloadRxBusProgressCallback extends RxBus.Callback<DownloadTaskInfo> {
    public final YouDownloadView view;

    public DownloadRxBusProgressCallback(YouDownloadView view) {
        this.view = view;
    }

    @Override
    public void onEvent(DownloadTaskInfo taskInfo) {
        YouDownloadView.refreshListOf(view);
    }
}
