package app.listener2;

/**
 * Stops the task list fragment's spinner and resets its refresh header when run.
 */
public class TaskListRefreshRunnable implements Runnable {
    public final TaskListCallback searchHistoryHolder;

    public TaskListRefreshRunnable(TaskListCallback searchHistoryHolder) {
        this.searchHistoryHolder = searchHistoryHolder;
    }

    @Override
    public void run() {
        searchHistoryHolder.fragment.swipeRefreshLayout.setRefreshing(false);
        searchHistoryHolder.fragment.refreshHeader.reset();
    }
}
