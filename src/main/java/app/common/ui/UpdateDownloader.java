/*
 * Downloads an update APK with DownloadManager while showing progress in a dialog, then may launch
 * the installer. showUpdateDialog inflates the dialog and stores its progress bar, text and
 * buttons in static fields. Its OK button creates an UpdateDownloader, which asks for storage
 * permission and then calls startDownload. startDownload enqueues the request and registers two
 * listeners: a ContentObserver whose changes become percentage messages for DownloadHandler, and a
 * DownloadReceiver whose broadcast leads to queryDownloadStatus. On a final status, release tears
 * down the observer, receiver and handler, and success may call installApk.
 */
package app.common.ui;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.app.DownloadManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.ContentObserver;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.support.v4.content.FileProvider;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.zq.huolient.R;

import app.state.AppState;

import com.tbruyelle.rxpermissions2.RxPermissions;

import java.io.File;
import java.io.IOException;

/**
 * 这是一个apk下载器，能够显示下载进度。
 */
public class UpdateDownloader {

    public boolean downloading = false;
    public String url;
    public String fileName;
    public String saveDir;
    public String apkPath;
    public long downloadId;
    public boolean receiverRegistered = false;
    /**
     * Registered at most once per instance, guarded by receiverRegistered, so calling
     * startDownload twice does not register it twice.
     */
    public BroadcastReceiver completeReceiver = new DownloadReceiver(this);
    public DownloadProgressObserver observer;
    public static DownloadManager downloadManager;
    public Context context;
    public int progress;
    /**
     * Set by the DownloadProgressObserver constructor and reused by queryDownloadStatus, so a
     * status query needs startDownload to have run first.
     */
    public DownloadManager.Query query;
    public Cursor cursor;
    /**
     * Main-looper DownloadHandler created in startDownload. The observer is built on it, and
     * release sets it to null after dropping its queued messages.
     */
    public Handler handler;
    public boolean installWhenDone;
    /**
     * Static views written by showUpdateDialog and read by updateView and release. They stay null
     * until a dialog has been shown, and each new dialog replaces them, so progress always goes to
     * the latest one.
     */
    public static ProgressBar progressBar;
    public static TextView content;
    public static TextView cancel;
    public static View ok;


    public UpdateDownloader(Context context, String url, String fileName, String saveDir) {
        this.context = context;
        this.url = url;
        this.fileName = fileName;
        this.saveDir = saveDir;
    }

    // Called by DownloadHandler with the progress sent from the observer
    public static void updateProgress(UpdateDownloader downloader, int progress) {
        downloader.updateView(progress);
    }

    // Called by DownloadReceiver when a download completes
    public static void refreshStatus(UpdateDownloader downloader) {
        downloader.queryDownloadStatus();
    }

    /**
     * Registered on the whole downloads provider, so a change to any download wakes it, but it
     * reads only this downloadId. The percentage is bytes so far over total, times 100, truncated:
     * 512000 of 2048000 bytes gives 25. The value is posted to the handler as the message's what
     * instead of being drawn here.
     */
    private class DownloadProgressObserver extends ContentObserver {

        public DownloadProgressObserver(long downloadId) {
            // super(handler) reads the outer handler field at this point, so startDownload must
            // create the handler before this observer. onChange is then delivered on the main
            // looper.
            super(handler);
            query = new DownloadManager.Query().setFilterById(downloadId);
        }

        @Override
        @SuppressLint("NewApi")
        public void onChange(boolean selfChange) {
            super.onChange(selfChange);
            cursor = getDownloadManager().query(query);
            if (cursor != null) {
                if (cursor.moveToFirst()) {
                    int bytes_downloaded = cursor.getInt(cursor.getColumnIndex(DownloadManager.COLUMN_BYTES_DOWNLOADED_SO_FAR));
                    int bytes_total = cursor.getInt(cursor.getColumnIndex(DownloadManager.COLUMN_TOTAL_SIZE_BYTES));
                    progress = (int) (((float) bytes_downloaded) / ((float) bytes_total) * 100);
                    Log.e("applog", "progress=" + progress);

                    Log.e("applog", "bytes_downloaded=" + bytes_downloaded);
                    Log.e("applog", "bytes_total=" + bytes_total);
                    Log.e("applog", "(float) bytes_downloaded=" + (float) bytes_downloaded);
                    Log.e("applog", "(float) bytes_total=" + (float) bytes_total);
                    Log.e("applog", "((float) bytes_downloaded) / ((float) bytes_total)=" + ((float) bytes_downloaded) / ((float) bytes_total));

                    cursor.close();
                    handler.sendEmptyMessage(progress);
                }
            }

        }
    }

    /**
     * Triggered by the completion broadcast. Paused and pending clear downloading; running only
     * shows a toast. On success, release runs first and removes queued progress messages, so an
     * older, lower percentage cannot overwrite the 100 set next. Then the view shows completion
     * and the installer starts if installWhenDone is set. Failure only releases. An empty cursor
     * changes nothing.
     */
    private void queryDownloadStatus() {
        Cursor cursor = getDownloadManager().query(query);
        if (cursor.moveToFirst()) {
            int status = cursor.getInt(cursor.getColumnIndex(DownloadManager.COLUMN_STATUS));
            switch (status) {
                case DownloadManager.STATUS_PAUSED:
                    downloading = false;
                    break;
                case DownloadManager.STATUS_PENDING:
                    downloading = false;
                    ToastUtil.show("下载延迟");
                    break;
                case DownloadManager.STATUS_RUNNING:
                    ToastUtil.show("正在下载");
                    break;
                case DownloadManager.STATUS_SUCCESSFUL:
                    // 完成
                    release();
                    progress = 100;
                    updateView(progress);
                    if (installWhenDone) {
                        installApk();
                    }
                    ToastUtil.show("下载完成");
                    cursor.close();
                    break;
                case DownloadManager.STATUS_FAILED:
                    ToastUtil.show("下载失败");
                    release();
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Undoes startDownload. It unregisters the receiver if registered, and the content observer,
     * and closes the observer's last cursor. It re-enables the static OK and cancel buttons that
     * the dialog's click disabled. It also drops the handler with its pending messages, so no
     * progress update runs afterwards.
     */
    private void release() {
        downloading = false;
        if (receiverRegistered) {
            context.unregisterReceiver(completeReceiver);
        }
        context.getContentResolver().unregisterContentObserver(observer);
        if (cursor != null) {
            if (!cursor.isClosed()) {
                cursor.close();
            }
            cursor = null;
        }
        if (ok != null) {
            ok.setEnabled(true);
        }
        if (cancel != null) {
            cancel.setEnabled(true);
        }
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
            handler = null;
        }
    }

    /**
     * visibility goes straight to setNotificationVisibility. The file lands at saveDir/fileName,
     * and apkPath keeps its absolute path for installApk. The steps must run in this order:
     * enqueue to get downloadId, create the handler, build the observer filtered by that id,
     * register it, then register the completion receiver.
     */
    public void startDownload(int visibility, boolean installWhenDone) {
        // 保持是否要安装的信息
        this.installWhenDone = installWhenDone;
        DownloadManager.Request request = new DownloadManager.Request(Uri.parse(url));

        // 设置在什么网络情况下进行下载
        request.setAllowedOverRoaming(false);

        request.setNotificationVisibility(visibility);
        request.setVisibleInDownloadsUi(true);

        // 设置下载的路径
        File file = new File(this.saveDir, this.fileName);
        Uri fileUri;
        fileUri = Uri.fromFile(file);
        request.setDestinationUri(fileUri);
        apkPath = file.getAbsolutePath();

        if (downloadManager == null)
            downloadManager = (DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE);
        if (downloadManager != null)
            downloadId = downloadManager.enqueue(request);

        handler = new DownloadHandler(this, Looper.getMainLooper());
        observer = new DownloadProgressObserver(downloadId);
        context.getContentResolver().registerContentObserver(Uri.parse("content://downloads/"), true, observer);

        // 注册广播接收者，监听下载状态
        if (!receiverRegistered) {
            context.registerReceiver(completeReceiver, new IntentFilter(
                    DownloadManager.ACTION_DOWNLOAD_COMPLETE));
            receiverRegistered = true;
        }
        ToastUtil.show("开始下载");
    }

    /**
     * Does nothing until a dialog has set content; progressBar is expected to be set along with
     * it. For 42 the text reads 下载中42%, and 100 or above shows 下载完成.
     */
    private void updateView(int progress) {
        Log.e("applog", "updateView progress=" + progress);
        if (content != null) {
            progressBar.setProgress(progress);
            if (progress < 100) {
                content.setText("下载中" + progress + "%");
            } else {
                content.setText("下载完成");
            }
        }
    }

    /**
     * Runs chmod, then opens the APK with ACTION_VIEW. API 24 and above use a FileProvider URI
     * with a read grant; older versions use a file URI. NEW_TASK allows starting the activity from
     * a non-Activity context.
     */
    private void installApk() {

        makeExecutable(apkPath);

        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

        File apkFile = new File(apkPath);
        Uri fileUri;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            fileUri = FileProvider.getUriForFile(
                    context, "com.zq.huolient.fileprovider", apkFile);
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        } else {
            fileUri = Uri.fromFile(apkFile);
        }
        intent.setDataAndType(fileUri, "application/vnd.android.package-archive");
        context.startActivity(intent);
    }

    /**
     * The view argument is not read.
     */
    public static void finishActivity(Activity activity, View view) {
        activity.finish();
    }

    public static void dismissDialog(Dialog dialog, View view) {
        dialog.dismiss();
    }

    /**
     * The context must be a FragmentActivity, or the cast throws. requestEach emits one result per
     * permission. Only a granted result starts the download; a denial does nothing more.
     */
    public void requestPermissionAndDownload(int visibility, boolean installWhenDone) {
        new RxPermissions(((FragmentActivity) context)).requestEach("android.permission.WRITE_EXTERNAL_STORAGE")
                .subscribe(result -> {
                    if (result.granted) {
                        startDownload(visibility, installWhenDone);
                    }
                });
    }

    /**
     * Runs chmod 777 in a separate process without waiting for it; exec failures are only printed.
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

    public static void dismissDialogOnClick(Dialog dialog, View view) {
        dialog.dismiss();
    }

    /**
     * For a forced upgrade it hides the close view, labels cancel 退出 so it finishes the activity,
     * and makes the dialog non-cancelable, so the back key cannot dismiss it. Otherwise both close
     * and cancel dismiss the dialog. The OK click disables both buttons and reads the APK URL from
     * the app config. It then downloads into AppConfig.downloadDir with a visible notification and
     * installs when done.
     */
    public static void showUpdateDialog(Activity activity, boolean forceToUpgrade, String targetVersionName, String updateLog) {

        final Dialog dialog = new Dialog(activity, R.style.BottomPopupDialog);
        View view = LayoutInflater.from(activity).inflate(R.layout.popup_upgrade, null);
        cancel = (TextView) view.findViewById(R.id.cancel);
        ok = view.findViewById(R.id.ok);
        TextView title = (TextView) view.findViewById(butterknife.R.id.title);
        final View v = view.findViewById(R.id.close);

        if (forceToUpgrade) {
            v.setVisibility(View.GONE);
        } else {
            v.setOnClickListener(new DismissClickListener(dialog));
        }

        content = (TextView) view.findViewById(R.id.content);
        progressBar = (ProgressBar) view.findViewById(R.id.pb_progressbar);
        progressBar.setMax(100);
        progressBar.setProgress(0);
        ok.setOnClickListener(onClickListener -> {
            progressBar.setVisibility(View.VISIBLE);
            content.setGravity(Gravity.CENTER);
            content.setText("下载中");
            cancel.setEnabled(false);
            ok.setEnabled(false);

            String url = AppState.getConfig(activity).getNew_apk_url();
            String fileName = CommonUtils.getFileNameFromUrl(url);

            progressBar.setProgress(0);

            UpdateDownloader updateDownloader = new UpdateDownloader(activity,
                    url,
                    fileName,
                    AppConfig.downloadDir);
            updateDownloader.requestPermissionAndDownload(DownloadManager.Request.VISIBILITY_VISIBLE, true);
        });
        title.setText("发现新版本 V" + targetVersionName);
        content.setText("更新日志：\n" + updateLog);
        if (forceToUpgrade) {
            cancel.setText("退出");
            dialog.setCancelable(false);
            cancel.setOnClickListener(new FinishClickListener(activity));
        } else {
            cancel.setText("取消");
            dialog.setCancelable(true);
            cancel.setOnClickListener(new DismissDialogClickListener(dialog));
        }

        dialog.setOnCancelListener(new DialogCancelListener());
        dialog.setContentView(view);
        dialog.show();
    }

    /**
     * Returns the shared static manager, which stays null until some instance has run
     * startDownload.
     */
    public static DownloadManager getDownloadManager() {
        return downloadManager;
    }
}
