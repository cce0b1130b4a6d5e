/*
 * Called on the main thread when the current request of a task fails.
 */
package download;

public interface ErrorCallback {
    void onError(int taskId, DownloadError error);
}
