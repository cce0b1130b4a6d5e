/*
 * Schedules download-info requests on the main thread and keeps at most one pending request per
 * task id. queueRequest and delayRequest each cancel any queued message for that id and post a new
 * one, either at once or after 5 seconds. handleMessage unpacks the id pair and calls
 * requestDownloadInfo. Its DownloadInfoCallback calls delayRequest again while no URL comes back,
 * which repeats the request every 5 seconds.
 */
package app.listener2;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;

import com.zq.huolient.FireEntApplication;

import app.api.ApiClient;

public class DownloadHandler extends Handler {

    /**
     * Bound to the main looper, so handleMessage runs on the UI thread whichever thread queues the
     * request.
     */
    public DownloadHandler() {
        super(Looper.getMainLooper());
    }

    public void requestDownloadInfo(final String videoId, final String formatId) {
        FireEntApplication application = FireEntApplication.instance;
        ApiClient.fetchYouDownloadInfo(application, videoId, formatId, new DownloadInfoCallback(this, application, videoId, formatId));
    }

    public void queueRequest(String videoId, String formatId) {
        int taskId = VideoDownloadManager.getInstance().getTaskId(videoId, formatId);
        removeMessages(taskId);
        // Sent at once with what = the task id. obj carries the id pair that handleMessage reads back.
        sendMessage(obtainMessage(taskId, new String[]{videoId, formatId}));
        Log.e("mamz", "sendRequestMessage: videoId:" + videoId + " formatId:" + formatId);
    }

    public void delayRequest(String videoId, String formatId) {
        int taskId = VideoDownloadManager.getInstance().getTaskId(videoId, formatId);
        removeMessages(taskId);
        sendMessageDelayed(obtainMessage(taskId, new String[]{videoId, formatId}), 5000);
        Log.e("mamz", "sendRequestMessageDelayed: videoId:" + videoId + " formatId:" + formatId);
    }

    @Override
    public void handleMessage(Message msg) {
        String[] videoIdFormatId = (String[]) msg.obj;
        requestDownloadInfo(videoIdFormatId[0], videoIdFormatId[1]);
    }
}
