/*
 * Downloads an APK through the system DownloadManager and launches the package installer when it
 * finishes. The constructor starts the download at once. startDownload enqueues the request, saves
 * the target path and registers DownloadCompleteReceiver, whose onReceive calls onDownloadComplete
 * and so checkDownloadStatus. That method reads this instance's downloadId. On success it
 * unregisters the receiver and calls installApk; on failure it only unregisters. A toast reports
 * each status it sees.
 */
package app.common.ui;

import android.app.DownloadManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.support.v4.content.FileProvider;
import android.widget.Toast;

import java.io.File;
import java.io.IOException;

/**
 * 这是一个apk下载器。
 */
public class AppDownloader {

    public String fileName;
    public long downloadId;
    /**
     * Created per instance and holding this downloader, so each completion broadcast comes back to
     * the same object's downloadId and filePath.
     */
    public BroadcastReceiver completeReceiver = new DownloadCompleteReceiver(this);
    public DownloadManager downloadManager;
    public Context context;
    public String filePath;


    /**
     * startDownload takes the file name as its argument instead of reading the field, so the
     * download is enqueued before fileName is assigned.
     */
    public AppDownloader(Context context, String url, String fileName) {
        this.context = context;
        startDownload(url, fileName);
        this.fileName = fileName;
    }

    // Called by DownloadCompleteReceiver when a download completes
    public static void onDownloadComplete(AppDownloader downloader) {
        downloader.checkDownloadStatus();
    }

    /**
     * The receiver fires for every ACTION_DOWNLOAD_COMPLETE broadcast, so the query is filtered by
     * downloadId to read only this download's row. Only the successful and failed statuses end the
     * flow. Both unregister the receiver, so later broadcasts no longer reach this instance. An
     * empty cursor does nothing.
     */
    private void checkDownloadStatus() {
        DownloadManager.Query query = new DownloadManager.Query();
        query.setFilterById(downloadId);
        Cursor c = downloadManager.query(query);
        if (c.moveToFirst()) {
            int status = c.getInt(c.getColumnIndex(DownloadManager.COLUMN_STATUS));
            switch (status) {
                case DownloadManager.STATUS_PAUSED:
                    ToastUtil.show("开始下载");
                    Toast.makeText(context, "下载暂停", Toast.LENGTH_SHORT).show();
                    break;
                case DownloadManager.STATUS_PENDING:
                    ToastUtil.show("下载延迟");
                    break;
                case DownloadManager.STATUS_RUNNING:
                    ToastUtil.show("正在下载");
                    break;
                case DownloadManager.STATUS_SUCCESSFUL:
                    ToastUtil.show("下载完成");
                    c.close();
                    context.unregisterReceiver(completeReceiver);
                    installApk();
                    break;
                case DownloadManager.STATUS_FAILED:
                    ToastUtil.show("下载失败");
                    c.close();
                    context.unregisterReceiver(completeReceiver);
                    return;
            }
        }
    }

    /**
     * Roaming is disallowed and the notification stays visible while the download runs. The file
     * goes to AppConfig.downloadDir under the given name, and its absolute path is kept in
     * filePath for installApk. The DownloadManager service is fetched once and then reused.
     */
    public void startDownload(String url, String fileName) {
        DownloadManager.Request request = new DownloadManager.Request(Uri.parse(url));

        // 设置在什么网络情况下进行下载
        request.setAllowedOverRoaming(false);

        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE);
        request.setVisibleInDownloadsUi(true);

        // 设置下载的路径
        File file = new File(AppConfig.downloadDir, fileName);
        Uri fileUri;
        fileUri = Uri.fromFile(file);
        request.setDestinationUri(fileUri);
        filePath = file.getAbsolutePath();

        if (downloadManager == null)
            downloadManager = (DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE);
        if (downloadManager != null)
            downloadId = downloadManager.enqueue(request);

        // 注册广播接收者，监听下载状态
        context.registerReceiver(completeReceiver, new IntentFilter(
                DownloadManager.ACTION_DOWNLOAD_COMPLETE));
        ToastUtil.show("开始下载");
    }

    /**
     * Runs chmod on the file, then opens it with ACTION_VIEW as an APK. On API 24 and above it
     * uses a FileProvider content URI with a temporary read grant, because file URIs cannot be
     * passed to other apps there; older versions get a plain file URI. FLAG_ACTIVITY_NEW_TASK lets
     * startActivity work from a non-Activity context.
     */
    private void installApk() {

        makeExecutable(filePath);

        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            File apkFile = new File(filePath);
            Uri apkUri = FileProvider.getUriForFile(context, "com.zq.huolient.fileprovider", apkFile);
            // 赋予临时权限
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            intent.setDataAndType(apkUri, "application/vnd.android.package-archive");
        } else {
            intent.setDataAndType(Uri.fromFile(new File(filePath)), "application/vnd.android.package-archive");
        }
        context.startActivity(intent);
    }

    /**
     * Runs chmod 777 on the path in a separate process. The returned Process is not waited on, and
     * an IOException from exec is only printed.
     */
    private void makeExecutable(String path) {
        String command = "chmod 777 " + path;
        Runtime runtime = Runtime.getRuntime();
        try {
            runtime.exec(command);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
}
