/*
 * Reaches the fragment through the TaskListCallback it was given. It changes views, so it must run
 * on the UI thread, such as from a posted handler.
 */
package app.listener2;

/**
 * Stops the task list fragment's spinner and resets its refresh header when run.
 */
public class TaskListRefreshRunnable implements Runnable {
    public final TaskListCallback callback;

    public TaskListRefreshRunnable(TaskListCallback callback) {
        this.callback = callback;
    }

    @Override
    public void run() {
        callback.fragment.swipeRefreshLayout.setRefreshing(false);
        callback.fragment.refreshHeader.reset();
    }
}
