/*
 * Looks up and creates DownloadTask entries in the shared TaskStore map, so
 * DownloadControl.initialize must have set TaskStore.instance first.
 */
package download.core;

import android.text.TextUtils;

import download.model.DownloadTask;
import download.store.TaskStore;
import download.task.DownloadIdUtils;

/**
 * Creates and looks up the stored tasks.
 */
public class DownloadManager {

    public static DownloadTask getTask(int taskId) {
        return TaskStore.instance.getTasks().get(taskId);
    }

    public static DownloadTask findTask(String videoId, String formatId) {
        for (DownloadTask task : TaskStore.instance.getTasks().values()) {
            // A linear scan that returns the first match in the map's insertion order;
            // TextUtils.equals counts two nulls as equal.
            if (TextUtils.equals(videoId, task.videoId) && TextUtils.equals(formatId, task.formatId)) {
                return task;
            }
        }
        return null;
    }

    /**
     * Stores a new task without url (replacing one with the same id); the url is set when the
     * download starts.
     */
    public static DownloadTask createTask(String videoId, String formatId, String dirPath, String fileName, String picUrl,
                                          int duration, String channelId, String channelName, String title) {
        DownloadTask task = new DownloadTask();
        // The id depends only on the video, format, folder and file name, so creating the same
        // task again gives the same id and replaces the stored entry.
        task.id = DownloadIdUtils.createId(videoId, formatId, dirPath, fileName);
        // Empty rather than null until DownloadControl.download, or the plain-file request, sets
        // it.
        task.url = "";
        task.videoId = videoId;
        task.formatId = formatId;
        task.dirPath = dirPath;
        task.fileName = fileName;
        task.picUrl = picUrl;
        task.duration = duration;
        task.channelId = channelId;
        task.channelName = channelName;
        task.title = title;
        TaskStore.instance.getTasks().put(task.id, task);
        TaskStore.instance.save();
        return task;
    }
}
