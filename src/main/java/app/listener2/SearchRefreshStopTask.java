/*
 * Runnable that SearchResultCallback posts 500 ms after a failed search; it stops the fragment's
 * refreshLayout spinner and resets its shoot refresh header.
 */
package app.listener2;

public class SearchRefreshStopTask implements Runnable {
    public final SearchResultCallback searchCallback;

    public SearchRefreshStopTask(SearchResultCallback searchCallback) {
        this.searchCallback = searchCallback;
    }

    @Override
    public void run() {
        searchCallback.fragment.refreshLayout.setRefreshing(false);
        searchCallback.fragment.shootRefreshView.reset();
    }
}
