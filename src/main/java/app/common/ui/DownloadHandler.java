/*
 * Handler that treats each message's what value as a progress percentage and passes it to
 * UpdateDownloader.updateProgress on its looper. startDownload sets that looper to the main
 * looper, so views can be updated.
 */
package app.common.ui;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

    public class DownloadHandler extends Handler {

        public final UpdateDownloader owner;

        public DownloadHandler(UpdateDownloader o, Looper looper) {
            super(looper);
            owner = o;
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            UpdateDownloader.updateProgress(owner, msg.what);
        }
    }
