/*
 * Holds only its callback and reaches the fragment through it. Both calls change views, so it must
 * run on the UI thread, such as from a posted handler.
 */
package app.listener2;

/**
 * Same steps as TaskListRefreshRunnable: stop the spinner, reset the header.
 */
public class TaskListRetryRunnable implements Runnable {
    public final TaskListCallback callback;

    public TaskListRetryRunnable(TaskListCallback callback) {
        this.callback = callback;
    }

    @Override
    public void run() {
        callback.fragment.swipeRefreshLayout.setRefreshing(false);
        callback.fragment.refreshHeader.reset();
    }
}
