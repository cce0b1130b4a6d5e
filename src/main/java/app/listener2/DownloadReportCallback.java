/*
 * Observer of an untyped reply; its callbacks change no state, so the result never alters any
 * download.
 */
package app.listener2;

import android.content.Context;

import app.api.ProgressObserver;
import app.util.AppUtils;

/**
 * Result of the report sent when a download completes. Success is ignored and failure is only
 * logged.
 */
public class DownloadReportCallback extends ProgressObserver<Object> {

    public final VideoDownloadManager manager;

    public DownloadReportCallback(VideoDownloadManager manager, Context context) {
        super(context);
        this.manager = manager;
    }

    @Override
    public void onSuccess(Object o) {

    }

    @Override
    public void onFailure(Throwable e, String msg) {
        AppUtils.logError("onError: e:", e, " msg:", msg, "mamz");
    }

}
