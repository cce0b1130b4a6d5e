/*
 * Posted with a delay after a failed history load; stops the swipe layout's refreshing state and
 * resets the refresh header view.
 */
package app.listener2;

public class HistoryLoadStopTask implements Runnable {
    public final HistoryCallback historyCallback;

    public HistoryLoadStopTask(HistoryCallback historyCallback) {
        this.historyCallback = historyCallback;
    }

    @Override
    public void run() {
        historyCallback.historyFragment.refreshLayout.setRefreshing(false);
        historyCallback.historyFragment.shootRefreshView.reset();
    }
}
