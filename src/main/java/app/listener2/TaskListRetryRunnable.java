package app.listener2;

/**
 * Same steps as TaskListRefreshRunnable: stop the spinner, reset the header.
 */
public class TaskListRetryRunnable implements Runnable {
    public final TaskListCallback searchHistoryHolder;

    public TaskListRetryRunnable(TaskListCallback searchHistoryHolder) {
        this.searchHistoryHolder = searchHistoryHolder;
    }

    @Override
    public void run() {
        searchHistoryHolder.fragment.swipeRefreshLayout.setRefreshing(false);
        searchHistoryHolder.fragment.refreshHeader.reset();
    }
}
