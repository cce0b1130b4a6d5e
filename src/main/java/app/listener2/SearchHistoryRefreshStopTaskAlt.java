package app.listener2;

/**
 * Same steps as SearchHistoryRefreshStopTask: stop the spinner, reset the header.
 */
public class SearchHistoryRefreshStopTaskAlt implements Runnable {
    public final TaskListCallback searchHistoryHolder;

    public SearchHistoryRefreshStopTaskAlt(TaskListCallback searchHistoryHolder) {
        this.searchHistoryHolder = searchHistoryHolder;
    }

    @Override
    public void run() {
        searchHistoryHolder.fragment.refreshLayout.setRefreshing(false);
        searchHistoryHolder.fragment.refreshHeader.reset();
    }
}
