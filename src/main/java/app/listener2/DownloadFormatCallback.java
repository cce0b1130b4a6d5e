/*
 * Fills the download view from a format request. On success it stores the returned format bean on
 * the view, appends that bean's video list to the view's adapter and switches to the content
 * state. On failure it shows the error state and logs the cause.
 */
package app.listener2;

import android.content.Context;
import android.util.Log;

import com.zq.huolient.beans.VideoFormatBean;
import com.zq.huolient.longvideo.YouDownloadView;

import app.api.ProgressObserver;

public class DownloadFormatCallback extends ProgressObserver<VideoFormatBean> {
    public final YouDownloadView view;

    public DownloadFormatCallback(YouDownloadView view, Context context) {
        super(context);
        this.view = view;
    }

    @Override
    public void onSuccess(VideoFormatBean bean) {
        // The format is stored and the rows are added before showContent, so the content view
        // appears already filled.
        YouDownloadView.setFormat(view, bean);
        YouDownloadView.getAdapter(view).addData(bean.getVideo_list());
        view.showContent();
    }

    @Override
    public void onFailure(Throwable e, String msg) {
        view.showError();
        Log.e("mamz", "onError: e:" + e + " msg:" + msg);
    }
}
