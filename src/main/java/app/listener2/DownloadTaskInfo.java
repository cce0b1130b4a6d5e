package app.listener2;

import download.DownloadInfo;
import download.DownloadState;

/**
 * Mutable per-task snapshot. VideoDownloadManager keeps one per task id and posts that same instance
 * on every state or progress change.
 */
public class DownloadTaskInfo {

    // 任务id
    public int taskId;
    // 任务状态
    public DownloadState state;
    // 下载进度
    public DownloadInfo progress;

    public int getTaskId() {
        return taskId;
    }

    public DownloadInfo getProgress() {
        return progress;
    }

    public DownloadState getState() {
        return state;
    }

    public void setTaskId(int taskId) {
        this.taskId = taskId;
    }

    public void setState(DownloadState state) {
        this.state = state;
    }

    public void setProgress(DownloadInfo progress) {
        this.progress = progress;
    }
}
