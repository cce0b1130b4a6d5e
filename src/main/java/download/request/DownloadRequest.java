/*
 * Downloads one task's url on DownloadControl's pool into a .temp file beside the target, then
 * renames it when done. start marks the request as the task's current one and queues run. run
 * holds the task's lock, asks for only the missing bytes with a Range header and appends them.
 * After each read it checks state, so pause, cancel or a newer start can stop it. Results are
 * posted to the main thread, where the task's byte counts are updated and saved. Callbacks fire
 * only while this request is still the task's current one.
 */
package download.request;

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
import download.store.TaskStore;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * One run of a task: downloads task.url into dirPath/fileName + ".temp", resuming from the bytes
 * already there with a Range header, and renames the file when it is complete.
 */
public class DownloadRequest implements Runnable {

    public final DownloadTask task;
    /**
     * Copied at construction, so changing task.url later does not affect this request.
     */
    public final String url;
    public final File file;
    public final File tempFile;
    /**
     * volatile because callers of pause, cancel and start write it while run reads it on a pool
     * thread.
     */
    public volatile DownloadState state = DownloadState.UNKNOWN;

    public CancelCallback cancelCallback;
    public CompleteCallback completeCallback;
    public ProgressCallback progressCallback;
    public ErrorCallback errorCallback;
    public QueueCallback queueCallback;

    /**
     * Millisecond times of the last progress post and the last save; only progress, called from
     * run, uses them.
     */
    public long lastProgressTime;
    public long lastSaveTime;

    public DownloadRequest(DownloadTask task) {
        this.task = task;
        this.url = task.url;
        this.file = new File(task.dirPath, task.fileName);
        // Same folder and name plus .temp, so a later request for the task finds and resumes the
        // partial file.
        this.tempFile = new File(file.getPath() + ".temp");
    }

    /**
     * A plain file download (no video), stored like the others.
     */
    public DownloadRequest(String url, String dirPath, String fileName) {
        this(urlTask(url, dirPath, fileName));
    }

    private static DownloadTask urlTask(String url, String dirPath, String fileName) {
        // Empty video and format ids make the id depend only on the folder and file name, so two
        // such requests for the same path share one task.
        DownloadTask task = DownloadManager.createTask("", "", dirPath, fileName, "", 0, "", "", "");
        task.url = url;
        // createTask saved before the url was set, so the task is saved again to store it.
        TaskStore.instance.save();
        return task;
    }

    public DownloadRequest build() {
        return this;
    }

    public DownloadRequest setCancelCallback(CancelCallback cancelCallback) {
        this.cancelCallback = cancelCallback;
        return this;
    }

    public DownloadRequest setCompleteCallback(CompleteCallback completeCallback) {
        this.completeCallback = completeCallback;
        return this;
    }

    public DownloadRequest setProgressCallback(ProgressCallback progressCallback) {
        this.progressCallback = progressCallback;
        return this;
    }

    public DownloadRequest setErrorCallback(ErrorCallback errorCallback) {
        this.errorCallback = errorCallback;
        return this;
    }

    /**
     * Queues the request in place of any earlier one of the same task and returns the task id.
     */
    public int start(QueueCallback queueCallback) {
        this.queueCallback = queueCallback;
        // Set before queuing so the first check in run passes.
        state = DownloadState.QUEUED;
        // put returns the request this one replaces; once CANCELLED, that one stops at its next
        // read, or skips run if it is still waiting. This run then waits on the task lock until
        // the old one has left the file.
        DownloadRequest old = DownloadControl.requests.put(task.id, this);
        // Calling start twice on the same request must not cancel it.
        if (old != null && old != this) {
            // the old run stops quietly at its next read
            old.state = DownloadState.CANCELLED;
        }
        // isCurrent is checked when the post runs, so a request replaced in the meantime sends no
        // onQueued.
        DownloadControl.mainHandler.post(() -> {
            if (queueCallback != null && isCurrent()) {
                queueCallback.onQueued(task.id);
            }
        });
        DownloadControl.executor.execute(this);
        return task.id;
    }

    private boolean isCurrent() {
        return DownloadControl.requests.get(task.id) == this;
    }

    @Override
    public void run() {
        // The lock serializes runs of one task, so only one thread appends to the .temp file at a
        // time.
        synchronized (DownloadControl.lockOf(task.id)) {
            // A request paused or cancelled while it waited returns here without touching the
            // file.
            if (state != DownloadState.QUEUED) {
                return;
            }
            state = DownloadState.RUNNING;
            DownloadControl.mainHandler.post(() -> {
                if (queueCallback != null && isCurrent()) {
                    queueCallback.onStartOrResume(task.id);
                }
            });
            // Resuming: 3000 bytes already on disk give the header "bytes=3000-".
            long current = tempFile.exists() ? tempFile.length() : 0;
            Request.Builder builder = new Request.Builder().url(url);
            if (current > 0) {
                builder.header("Range", "bytes=" + current + "-");
            }
            try (Response response = DownloadControl.client.newCall(builder.build()).execute()) {
                // A failed status keeps the .temp file and reports the bytes already on disk.
                if (!response.isSuccessful()) {
                    fail("HTTP " + response.code() + " " + response.message(), current);
                    return;
                }
                // 200 instead of 206: the server sends the whole file again
                if (response.code() != 206) {
                    // Starting over also makes the stream below truncate the .temp file instead of
                    // appending to it.
                    current = 0;
                }
                ResponseBody body = response.body();
                // With 3000 bytes kept and a 206 body of 7000 bytes, total is 10000; an unknown
                // length (-1) gives 0.
                long total = body.contentLength() < 0 ? 0 : current + body.contentLength();
                // Creates the target folder, which the .temp file shares.
                file.getParentFile().mkdirs();
                try (InputStream in = body.byteStream();
                     OutputStream out = new FileOutputStream(tempFile, current > 0)) {
                    byte[] buffer = new byte[8192];
                    int read;
                    while ((read = in.read(buffer)) != -1) {
                        // Checked before each write, so a pause or cancel drops at most the buffer
                        // just read; the forced progress saves the count of bytes actually
                        // written.
                        if (state != DownloadState.RUNNING) {
                            progress(current, total, true);
                            return;
                        }
                        out.write(buffer, 0, read);
                        current += read;
                        progress(current, total, false);
                    }
                }
                // A state change after the last read also stops before the rename.
                if (state != DownloadState.RUNNING) {
                    progress(current, total, true);
                    return;
                }
                // With no length from the server, the written size becomes the total.
                if (total == 0) {
                    total = current;
                }
                // Deletes any file already at the target before the rename.
                if (file.exists()) {
                    file.delete();
                }
                if (!tempFile.renameTo(file)) {
                    fail("rename failed: " + tempFile, current);
                    return;
                }
                complete(current, total);
            } catch (IOException e) {
                // Only a request still running reports the error, with the bytes the .temp file
                // holds.
                if (state == DownloadState.RUNNING) {
                    fail(e.toString(), tempFile.length());
                }
            }
        }
    }

    /**
     * Reports progress at most every 200 ms (or at once when forced) and saves the byte counts
     * about once a second.
     */
    private void progress(long current, long total, boolean force) {
        // A monotonic millisecond clock, used only for the intervals below.
        long now = System.nanoTime() / 1000000;
        // Example: unforced calls at t, t+150 and t+250 ms post at t and t+250; a save rides along
        // once 1000 ms have passed since the last one.
        if (!force && now - lastProgressTime < 200) {
            return;
        }
        lastProgressTime = now;
        boolean save = force || now - lastSaveTime >= 1000;
        if (save) {
            lastSaveTime = now;
        }
        // Byte counts are written and saved on the main thread, where TaskStore is used. The
        // callback is skipped once the request is no longer current or running, so a pause's
        // forced post still saves but reports nothing.
        DownloadControl.mainHandler.post(() -> {
            task.downloadedBytes = current;
            task.totalBytes = total;
            if (save) {
                TaskStore.instance.save();
            }
            if (progressCallback != null && isCurrent() && state == DownloadState.RUNNING) {
                progressCallback.onProgress(task.id, new DownloadInfo(current, total));
            }
        });
    }

    private void complete(long current, long total) {
        // Set before the post so getState reports COMPLETED at once.
        state = DownloadState.COMPLETED;
        DownloadControl.mainHandler.post(() -> {
            task.downloadedBytes = current;
            task.totalBytes = total;
            TaskStore.instance.save();
            // A replaced request still saves the counts but calls no listener.
            if (isCurrent()) {
                if (progressCallback != null) {
                    progressCallback.onProgress(task.id, new DownloadInfo(current, total));
                }
                if (completeCallback != null) {
                    completeCallback.onDownloadComplete(task.id);
                }
            }
        });
    }

    private void fail(String message, long current) {
        // Only downloadedBytes is updated; totalBytes keeps its last value.
        state = DownloadState.FAILED;
        DownloadControl.mainHandler.post(() -> {
            task.downloadedBytes = current;
            TaskStore.instance.save();
            if (errorCallback != null && isCurrent()) {
                errorCallback.onError(task.id, new DownloadError(message));
            }
        });
    }
}
