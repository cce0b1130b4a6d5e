/*
 * Called on the main thread at most every 200 ms while a request runs, and once more on
 * completion.
 */
package download;

public interface ProgressCallback {
    void onProgress(int taskId, DownloadInfo progress);
}
