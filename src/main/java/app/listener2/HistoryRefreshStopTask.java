/*
 * Posted with a delay after a successful history refresh; ends the swipe refresh and resets the
 * header, the same steps HistoryLoadStopTask runs.
 */
package app.listener2;

public class HistoryRefreshStopTask implements Runnable {
    public final HistoryCallback historyCallback;

    public HistoryRefreshStopTask(HistoryCallback historyCallback) {
        this.historyCallback = historyCallback;
    }

    @Override
    public void run() {
        historyCallback.historyFragment.refreshLayout.setRefreshing(false);
        historyCallback.historyFragment.shootRefreshView.reset();
    }
}
