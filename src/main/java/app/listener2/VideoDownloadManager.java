/*
 * Tracks video downloads for the UI. It creates and restarts tasks through DownloadManager and
 * DownloadControl, receives every engine callback, and keeps one DownloadTaskInfo per task id that
 * it updates and posts after each event. A new download is stored without a url and marked
 * PREPARING while DownloadHandler gets the address. prepareDownload then builds the engine request
 * with this object as its callbacks. getTaskInfo is the only way into the cache, and it rebuilds
 * any UNKNOWN state from the stored task and the files on disk. A finished download is reported
 * and scanned into the gallery.
 */
package app.listener2;

import android.text.TextUtils;
import android.util.Log;

import com.blankj.rxbus.RxBus;
import com.zq.huolient.FireEntApplication;

import app.api.ApiClient;
import app.common.ui.CommonUtils;
import download.CancelCallback;
import download.CompleteCallback;
import download.DownloadControl;
import download.DownloadError;
import download.DownloadInfo;
import download.DownloadState;
import download.ErrorCallback;
import download.ProgressCallback;
import download.QueueCallback;
import download.core.DownloadManager;
import download.model.DownloadTask;
import download.request.DownloadRequest;
import download.store.TaskStore;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Process-wide hub for download engine callbacks. It caches one DownloadTaskInfo per task id and
 * posts changes on RxBus: state under "download_state", progress under "download_progress".
 */
public class VideoDownloadManager implements ProgressCallback, ErrorCallback, CancelCallback,
        CompleteCallback, QueueCallback {

    /**
     * Public, but assigned only by getInstance in this class. Callers should go through
     * getInstance so that the object exists.
     */
    public static VideoDownloadManager instance;
    /**
     * Cache keyed by task id and filled only by getTaskInfo. Nothing in this class removes
     * entries, so after deleteTask the last info for that id is still here.
     */
    public Map<Integer, DownloadTaskInfo> tasks = new HashMap<>();
    /**
     * Takes the video and format ids of new tasks whose download url still has to be fetched (see
     * addDownloadTask).
     */
    public DownloadHandler handler = new DownloadHandler();

    /**
     * Creates the single instance lazily. The lock makes threads racing on the first call share
     * one object.
     */
    public static VideoDownloadManager getInstance() {
        // The unlocked check skips the lock once the object exists. The second check stops a
        // thread that waited on the lock from building another one.
        if (instance == null) {
            synchronized (VideoDownloadManager.class) {
                if (instance == null) {
                    instance = new VideoDownloadManager();
                }
            }
        }
        return instance;
    }


    /**
     * 更新任务进度
     *
     * @param taskId   任务id
     * @param progress 当前进度
     */
    private void updateProgress(int taskId, DownloadInfo progress) {
        // Same steps as onProgress. The info is looked up or created, its progress is replaced,
        // and the whole object is posted as a progress event. The state is left alone.
        DownloadTaskInfo taskInfo = getTaskInfo(taskId);
        taskInfo.setProgress(progress);
        RxBus.getDefault().post(taskInfo, "download_progress");
    }

    @Override
    public void onCancel(int taskId) {
        Log.e("mamz", "onCancel");
        // Each engine callback sets the cached state and posts the whole info object. Listeners
        // tell events apart by tag.
        DownloadTaskInfo taskInfo = getTaskInfo(taskId);
        taskInfo.setState(DownloadState.CANCELLED);
        RxBus.getDefault().post(taskInfo, "download_state");
    }

    @Override
    public void onQueued(int taskId) {
        Log.e("mamz", "onQueued");
        DownloadTaskInfo taskInfo = getTaskInfo(taskId);
        taskInfo.setState(DownloadState.QUEUED);
        RxBus.getDefault().post(taskInfo, "download_state");
    }

    @Override
    public void onStartOrResume(int taskId) {
        Log.e("mamz", "onStartOrResume");
        DownloadTaskInfo taskInfo = getTaskInfo(taskId);
        taskInfo.setState(DownloadState.RUNNING);
        RxBus.getDefault().post(taskInfo, "download_state");
    }

    /**
     * Returns the cached info for a task, creating it on first use with the state from
     * DownloadControl. Every call also runs initTaskState, so an UNKNOWN state is filled in from
     * the stored task.
     */
    public DownloadTaskInfo getTaskInfo(int taskId) {
        // A cached entry keeps whatever state the last callback set. initTaskState changes it only
        // while it is still UNKNOWN.
        if (tasks.containsKey(taskId)) {
            DownloadTaskInfo taskInfo = tasks.get(taskId);
            initTaskState(taskInfo);
            return taskInfo;
        }
        DownloadTaskInfo taskInfo = new DownloadTaskInfo();
        taskInfo.setTaskId(taskId);
        // The engine's state seeds the new entry. If the engine reports UNKNOWN, initTaskState
        // derives a state from the stored task and the files instead.
        taskInfo.setState(DownloadControl.getState(taskId));
        initTaskState(taskInfo);
        // Stored after initTaskState, so every cached entry has been through that pass at least
        // once.
        tasks.put(taskId, taskInfo);
        return taskInfo;
    }

    /**
     * 预备下载状态
     *
     * @param taskId 任务id
     */
    public void onPreparing(int taskId) {
        Log.e("mamz", "onPreparing");
        DownloadTaskInfo taskInfo = getTaskInfo(taskId);
        taskInfo.setState(DownloadState.PREPARING);
        RxBus.getDefault().post(taskInfo, "download_state");
    }

    public void deleteTask(int taskId) {
        // Cancels first so the engine stops writing before the files are removed.
        DownloadControl.cancel(taskId);
        // 删除视频文件
        DownloadTask task = DownloadManager.getTask(taskId);
        // The cancel above is issued even when no stored task exists. Without a task there is no
        // path, so no files and no store entry are touched.
        if (task == null) {
            return;
        }
        String path = getFilePath(task);
        File file = new File(path);
        if (file.exists()) {
            file.delete();
        }
        // The partial download lives beside the target with a ".temp" suffix. Both files are
        // removed.
        File file2 = new File(path + ".temp");
        if (file2.exists()) {
            file2.delete();
        }
        // 删除任务
        TaskStore.instance.getTasks().remove(taskId);
    }

    public void startTask(int taskId) {
        // Only restarts tasks the engine is not already running, reusing the stored url, video id
        // and format id.
        if (!DownloadControl.isActive(taskId)) {
            // With no stored task, nothing is started and no state is posted.
            DownloadTask task = DownloadManager.getTask(taskId);
            if (task != null) {
                prepareDownload(task.getUrl(), task.getVideoId(), task.getFormatId());
            }
        }
    }

    public void saveToGallery(int taskId) {
        DownloadTask task = DownloadManager.getTask(taskId);
        if (task != null) {
            // Reports the finished video to the server, then asks the media scanner to index the
            // file so it shows in the gallery.
            reportDownload(task.getVideoId() + "", task.getTitle() + "", task.getDuration() + "",
                    task.getChannelId(), task.getChannelName());
            CommonUtils.scanMediaFile(FireEntApplication.instance, getFilePath(task));
        }
    }

    @Override
    public void onPause(int taskId) {
        Log.e("mamz", "onPause");
        DownloadTaskInfo taskInfo = getTaskInfo(taskId);
        taskInfo.setState(DownloadState.PAUSED);
        RxBus.getDefault().post(taskInfo, "download_state");
    }

    public void prepareDownload(String url, String videoId, String formatId) {
        Log.e("mamz", "DownloadStateListener prepareDownload: videoId:" + videoId + " formatId:" + formatId + " url=" + url);
        // DownloadControl decides whether a request is needed for this url and these ids. This
        // method only checks the result for null.
        DownloadRequest request = DownloadControl.download(url, videoId, formatId);
        // A null request means there is nothing to start, and the call returns silently.
        if (request == null) {
            return;
        }
        // All callbacks point back at this singleton, so engine events land in the cache and on
        // the bus.
        request.build().setCancelCallback(this)
                .setCompleteCallback(this)
                .setProgressCallback(this)
                .setErrorCallback(this)
                .start(this);
    }

    public void addDownloadTask(String videoId, String formatId, String dirPath, String fileName, String picUrl, int duration, String channelId, String channelName, String title) {
        // A new task has no url yet. The handler fetches it, and the task is marked PREPARING at
        // once so the UI can show it.
        DownloadTask task = DownloadManager.createTask(videoId, formatId, dirPath, fileName, picUrl, duration, channelId, channelName, title);
        // The task is already in the store when this is queued. So getTaskId for the same video
        // and format id returns its id instead of 0.
        handler.queueRequest(videoId, formatId);
        onPreparing(task.getId());
        Log.e("mamz", "DownloadStateListener prepareDownload: videoId:" + videoId + " formatId:" + formatId);
    }

    /**
     * 初始化任务状态信息
     *
     * @param taskInfo 任务信息
     */
    private void initTaskState(DownloadTaskInfo taskInfo) {
        // Only fills in tasks whose state is UNKNOWN. A known state is never overwritten here.
        if (DownloadState.UNKNOWN == taskInfo.getState()) {
            DownloadTask task = DownloadManager.getTask(taskInfo.getTaskId());

            if (task != null) {
                // An empty url means the real address has not been fetched yet.
                if (TextUtils.isEmpty(task.getUrl())) {
                    // url为空，正在准备下载中
                    taskInfo.setState(DownloadState.PREPARING);
                    // 0 of 100 is a placeholder ratio until real byte counts arrive.
                    taskInfo.setProgress(new DownloadInfo(0, 100));
                } else {
                    File file = new File(getFilePath(task));

                    // A file at the final path counts as finished. Progress is shown as total of
                    // total, unless progress was already recorded.
                    if (file.exists()) {
                        taskInfo.setState(DownloadState.COMPLETED);
                        if (taskInfo.getProgress() == null) {
                            taskInfo.setProgress(new DownloadInfo(task.getTotalBytes(), task.getTotalBytes()));
                        }
                    } else {
                        // 文件不存在，设置为暂停状态
                        if (taskInfo.getProgress() == null) {
                            // PAUSED is set together with the byte counts, and only when no
                            // progress has been recorded yet.
                            taskInfo.setProgress(new DownloadInfo(task.getDownloadedBytes(), task.getTotalBytes()));
                            // If progress is already set and the file is missing, neither branch
                            // runs and the state stays UNKNOWN. Example: a task with 40 of 100
                            // bytes stored, no file and no progress gets PAUSED at 40/100 on the
                            // first call.
                            taskInfo.setState(DownloadState.PAUSED);
                        }
                    }
                }
            } else {
                // Without a stored task, the state stays UNKNOWN and only a 0 of 100 placeholder
                // progress is set.
                if (taskInfo.getProgress() == null) {
                    taskInfo.setProgress(new DownloadInfo(0, 100));
                }
            }
        }
    }

    /**
     * 更新任务状态
     *
     * @param taskId 任务id
     * @param state  任务状态
     */
    private void updateState(final int taskId, final DownloadState state) {
        // Same steps as the engine callbacks, except the state is passed in instead of fixed.
        DownloadTaskInfo taskInfo = getTaskInfo(taskId);
        taskInfo.setState(state);
        RxBus.getDefault().post(taskInfo, "download_state");
    }

    @Override
    public void onProgress(int taskId, DownloadInfo progress) {
        // Progress never changes the state. A task seen only through progress events keeps
        // whatever state getTaskInfo gave it.
        DownloadTaskInfo taskInfo = getTaskInfo(taskId);
        taskInfo.setProgress(progress);
        RxBus.getDefault().post(taskInfo, "download_progress");
    }

    @Override
    public void onDownloadComplete(int taskId) {
        Log.e("mamz", "onDownloadComplete");
        DownloadTaskInfo taskInfo = getTaskInfo(taskId);
        taskInfo.setState(DownloadState.COMPLETED);
        RxBus.getDefault().post(taskInfo, "download_state");

        // The state is posted before the gallery step, so listeners see COMPLETED even when that
        // step finds no task.
        saveToGallery(taskId);
    }

    @Override
    public void onError(int taskId, DownloadError e) {
        Log.e("mamz", "onError");
        DownloadTaskInfo taskInfo = getTaskInfo(taskId);
        taskInfo.setState(DownloadState.FAILED);
        RxBus.getDefault().post(taskInfo, "download_state");
    }

    public static List<DownloadTask> getAllDownloads() {
        // The values are copied into a new list, so callers can change it without touching
        // TaskStore. Its order is whatever the store's values() gives.
        return new ArrayList<>(TaskStore.instance.getTasks().values());
    }

    public static String getFilePath(DownloadTask task) {
        // Example: dir "/sdcard/dl" and file "a.mp4" give "/sdcard/dl/a.mp4". The partial file is
        // this path plus ".temp".
        return task.getDirPath() + File.separator + task.getFileName();
    }

    public int getTaskId(String videoId, String formatId) {
        DownloadTask task = DownloadManager.findTask(videoId, formatId);
        if (task == null) {
            // 0 means no matching task. DownloadHandler uses the result as a message code.
            return 0;
        }
        return task.getId();
    }

    /**
     * The reply goes to a DownloadReportCallback built with this manager and the application.
     */
    public void reportDownload(String videoId, String title, String duration, String channelId, String channelName) {
        FireEntApplication application = FireEntApplication.instance;
        // Uses the application context, so the request is not tied to any screen.
        ApiClient.createNewDownload(application, videoId, title, duration, channelId, channelName, new DownloadReportCallback(this, application));
    }

}
