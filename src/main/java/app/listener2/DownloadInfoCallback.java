/*
 * Handles the download-info response for one video and format pair. A non-empty URL goes to
 * VideoDownloadManager.prepareDownload. A null bean, an empty URL, or a failure with a non-null
 * Throwable asks the handler to retry after 5 seconds.
 */
package app.listener2;

import android.content.Context;
import android.text.TextUtils;

import com.zq.huolient.beans.YouDownloadInfoBean;

import app.api.ProgressObserver;
import app.util.AppUtils;

public class DownloadInfoCallback extends ProgressObserver<YouDownloadInfoBean> {

    public final DownloadHandler handler;
    public final String videoId;
    public final String formatId;

    public DownloadInfoCallback(DownloadHandler handler, Context context, String videoId, String formatId) {
        super(context);
        this.handler = handler;
        this.videoId = videoId;
        this.formatId = formatId;
    }

    @Override
    public void onSuccess(YouDownloadInfoBean bean) {
        if (bean == null || TextUtils.isEmpty(bean.getUrl())) {
            handler.delayRequest(videoId, formatId);
        } else {
            VideoDownloadManager.getInstance().prepareDownload(bean.getUrl(), videoId, formatId);
        }
    }

    @Override
    public void onFailure(Throwable e, String msg) {
        // A failure reported with a null Throwable is only logged, which ends the retry loop for
        // this task.
        if (e != null) {
            handler.delayRequest(videoId, formatId);
        }
        AppUtils.logError("onError: e:", e, " msg:", msg, "mamz");
    }
}
