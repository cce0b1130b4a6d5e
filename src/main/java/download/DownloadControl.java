/*
 * Holds the engine's shared state in static fields: the HTTP client and main-thread handler made
 * by initialize, a pool of three daemon threads, the latest request per task id, and one lock per
 * id. DownloadRequest.start puts itself in requests and runs on the pool. getState, pause and
 * cancel read or change that entry's state, and the running request checks it between reads.
 * Callbacks are posted through mainHandler so listeners run on the main thread. download, pause
 * and cancel need initialize to have run first.
 */
package download;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import download.core.DownloadManager;
import download.model.DownloadTask;
import download.request.DownloadRequest;
import download.store.TaskStore;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

/**
 * The download engine: requests run over HTTP on a background pool, callbacks arrive on the main
 * thread. initialize must be called once before anything else.
 */
public class DownloadControl {

    public static OkHttpClient client;
    public static Handler mainHandler;
    /**
     * At most three downloads run at once and the rest wait in the pool's queue; daemon threads do
     * not keep the process alive.
     */
    public static ExecutorService executor = Executors.newFixedThreadPool(3, r -> {
        Thread thread = new Thread(r, "download");
        thread.setDaemon(true);
        return thread;
    });
    // the request started last for each task id
    public static Map<Integer, DownloadRequest> requests = new ConcurrentHashMap<>();
    /**
     * Filled by lockOf; a running request holds its id's lock for the whole download.
     */
    public static Map<Integer, Object> locks = new ConcurrentHashMap<>();

    public static void initialize(Context context, DownloadConfig config) {
        client = new OkHttpClient.Builder()
                .connectTimeout(config.connectTimeout, TimeUnit.MILLISECONDS)
                .readTimeout(config.readTimeout, TimeUnit.MILLISECONDS)
                .build();
        mainHandler = new Handler(Looper.getMainLooper());
        TaskStore.instance = new TaskStore(context.getApplicationContext(), config.databaseEnabled);
    }

    /**
     * Sets the url on the stored task of this video format and returns a request for it, or null
     * when no such task is stored.
     */
    public static DownloadRequest download(String url, String videoId, String formatId) {
        DownloadTask task = DownloadManager.findTask(videoId, formatId);
        if (task == null) {
            return null;
        }
        task.url = url;
        // Saves at once, so the url is stored even if the request is never started.
        TaskStore.instance.save();
        // The request is not queued yet: callers set callbacks and then call start.
        return new DownloadRequest(task);
    }

    public static DownloadState getState(int taskId) {
        DownloadRequest request = requests.get(taskId);
        // UNKNOWN covers ids never started here and ids removed by cancel.
        return request == null ? DownloadState.UNKNOWN : request.state;
    }

    /**
     * True while the task's request waits for a thread or is downloading.
     */
    public static boolean isActive(int taskId) {
        DownloadState state = getState(taskId);
        return state == DownloadState.QUEUED || state == DownloadState.RUNNING;
    }

    /**
     * Stops a waiting or running request; the bytes on disk stay, so the next start resumes.
     */
    public static void pause(int taskId) {
        DownloadRequest request = requests.get(taskId);
        // Only QUEUED or RUNNING requests change; a finished, failed or already paused one is left
        // as is.
        if (request == null || !isActive(taskId)) {
            return;
        }
        // A queued request sees PAUSED when its thread picks it up and returns; a running one
        // stops at its next read and saves its byte count.
        request.state = DownloadState.PAUSED;
        mainHandler.post(() -> {
            if (request.queueCallback != null) {
                request.queueCallback.onPause(taskId);
            }
        });
    }

    /**
     * Stops the task's request and forgets it. The stored task and its files are left alone.
     */
    public static void cancel(int taskId) {
        // Removing the entry first makes getState report UNKNOWN and makes the old request's later
        // posts skip their callbacks, because isCurrent is then false.
        DownloadRequest request = requests.remove(taskId);
        if (request == null) {
            return;
        }
        // run sees CANCELLED and stops; the .temp file is kept.
        request.state = DownloadState.CANCELLED;
        mainHandler.post(() -> {
            if (request.cancelCallback != null) {
                request.cancelCallback.onCancel(taskId);
            }
        });
    }

    /**
     * One lock per task id, so an old request stops writing the file before a new one resumes it.
     */
    public static synchronized Object lockOf(int taskId) {
        // The class-level synchronization keeps two threads asking for the same new id from each
        // creating a lock.
        Object lock = locks.get(taskId);
        if (lock == null) {
            lock = new Object();
            locks.put(taskId, lock);
        }
        return lock;
    }
}
