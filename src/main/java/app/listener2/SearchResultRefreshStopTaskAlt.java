package app.listener2;

/**
 * Same steps as SearchResultRefreshStopTask: stop the spinner, reset the header.
 */
public class SearchResultRefreshStopTaskAlt implements Runnable {
    public final YouVideoListCallback searchHolder;

    public SearchResultRefreshStopTaskAlt(YouVideoListCallback searchHolder) {
        this.searchHolder = searchHolder;
    }

    @Override
    public void run() {
        searchHolder.fragment.swipeRefreshLayout.setRefreshing(false);
        searchHolder.fragment.shootRefreshView.reset();
    }
}
