/*
 * Drives the history fragment's refresh header from pull gestures, and on refresh starts the
 * header animation and reloads the data with the refresh flag set.
 */
package app.listener2;

import com.zq.huolient.R;
import com.zq.huolient.base.SuperSwipeRefreshLayout;
import com.zq.huolient.longvideo.YouSearchHistoryFragment;

public class HistoryRefreshListener implements SuperSwipeRefreshLayout.OnPullRefreshListener {
    public final YouSearchHistoryFragment historyFragment;

    public HistoryRefreshListener(YouSearchHistoryFragment historyFragment) {
        this.historyFragment = historyFragment;
    }

    @Override
    public void onPullDistance(int distance) {
        float percent = (float) distance / historyFragment.getResources().getDimensionPixelSize(R.dimen.pull_refresh_header_height);
        // Example: a pull of 65% of the header height gives (0.65-0.3)/0.7 = 0.5; pulls under 30%
        // give negative values.
        percent = (percent - 0.3f) / (1f - 0.3f);//progress starts after 30% of the header height
        historyFragment.shootRefreshView.setPullProgress(0f, percent);
    }

    @Override
    public void onPullEnable(boolean b) {

    }

    @Override
    public void onRefresh() {
        historyFragment.shootRefreshView.startRefreshing();
        historyFragment.loadData(true);
    }


}
