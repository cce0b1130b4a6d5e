/*
 * Broadcast receiver that passes every broadcast it gets to AppDownloader.onDownloadComplete for
 * the downloader it was built with; it never reads the intent.
 */
package app.common.ui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * 广播接收者，监听下载状态
 */
public class DownloadCompleteReceiver extends BroadcastReceiver {

    public final AppDownloader owner;

    public DownloadCompleteReceiver(AppDownloader o) {
        owner = o;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        AppDownloader.onDownloadComplete(owner);
    }
}
