/*
 * Receives the id of a cancelled task, posted on the main thread by DownloadControl.cancel.
 */
package download;

public interface CancelCallback {
    void onCancel(int taskId);
}
