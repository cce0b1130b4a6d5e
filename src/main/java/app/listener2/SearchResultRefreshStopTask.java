package app.listener2;

/**
 * Stops the search result list's spinner and resets its refresh header.
 */
public class SearchResultRefreshStopTask implements Runnable {
    public final YouVideoListCallback searchHolder;

    public SearchResultRefreshStopTask(YouVideoListCallback searchHolder) {
        this.searchHolder = searchHolder;
    }

    @Override
    public void run() {
        searchHolder.fragment.swipeRefreshLayout.setRefreshing(false);
        searchHolder.fragment.shootRefreshView.reset();
    }
}
