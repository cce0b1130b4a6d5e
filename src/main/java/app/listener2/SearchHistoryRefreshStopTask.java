package app.listener2;

/**
 * Stops the task list fragment's spinner and resets its refresh header when run.
 */
public class SearchHistoryRefreshStopTask implements Runnable {
    public final TaskListCallback searchHistoryHolder;

    public SearchHistoryRefreshStopTask(TaskListCallback searchHistoryHolder) {
        this.searchHistoryHolder = searchHistoryHolder;
    }

    @Override
    public void run() {
        searchHistoryHolder.fragment.refreshLayout.setRefreshing(false);
        searchHistoryHolder.fragment.refreshHeader.reset();
    }
}
