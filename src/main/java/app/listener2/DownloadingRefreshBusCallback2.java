package app.listener2;

import com.blankj.rxbus.RxBus;
import com.zq.huolient.longvideo.DownloadingFragment;

public class DownloadingRefreshBusCallback2 extends RxBus.Callback<DownloadTaskInfo> {
    public final DownloadingFragment fragment;

    public DownloadingRefreshBusCallback2(DownloadingFragment fragment) {
        this.fragment = fragment;
    }

    /**
     * Any DownloadTaskInfo event triggers a full refresh, and the payload is ignored.
     */
    @Override
    public void onEvent(DownloadTaskInfo downloadTaskInfo) {
        DownloadingFragment.postRefresh(fragment);
    }
}
