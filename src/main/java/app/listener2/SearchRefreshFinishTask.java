/*
 * Reaches the fragment through SearchResultCallback's fragment field. Both calls change views, so
 * it must run on the UI thread, for example from a posted handler.
 */
package app.listener2;

/**
 * Stops the SearchResultCallback fragment's refresh and resets its shoot view.
 */
public class SearchRefreshFinishTask implements Runnable {
    public final SearchResultCallback owner;

    public SearchRefreshFinishTask(SearchResultCallback owner) {
        this.owner = owner;
    }
    @Override
    public void run() {
        owner.fragment.refreshLayout.setRefreshing(false);
        owner.fragment.shootRefreshView.reset();
    }
}
