/*
 * Receives download-complete broadcasts and asks its UpdateDownloader to query the status again.
 * The intent is ignored, so a broadcast for any other download triggers the same query on this
 * owner's download.
 */
package app.common.ui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

      /**
     * 下载完成的广播的接收器
     */
    public class DownloadReceiver extends BroadcastReceiver {

        public final UpdateDownloader owner;

        public DownloadReceiver(UpdateDownloader o){
            owner = o;
        }

        @Override
        public void onReceive(Context context, Intent intent) {
            UpdateDownloader.refreshStatus(owner);
        }
    };
