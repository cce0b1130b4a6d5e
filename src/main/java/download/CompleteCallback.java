/*
 * Called on the main thread once the finished file has been renamed into place.
 */
package download;

public interface CompleteCallback {
    void onDownloadComplete(int taskId);
}
