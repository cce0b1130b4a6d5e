/*
 * Maps pull distance on the search fragment's refresh layout to shoot view progress; a completed
 * pull starts the animation and reloads search results.
 */
package app.listener2;

import com.zq.huolient.R;
import com.zq.huolient.base.SuperSwipeRefreshLayout;
import com.zq.huolient.longvideo.YouSearchResultFragmentOld;

public class YouSearchRefreshListener implements SuperSwipeRefreshLayout.OnPullRefreshListener {
    public final YouSearchResultFragmentOld searchFragment;

    public YouSearchRefreshListener(YouSearchResultFragmentOld searchFragment) {
        this.searchFragment = searchFragment;
    }

    @Override
    public void onPullDistance(int distance) {
        float distanceY = distance;
        float headContentHeight = (float) this.searchFragment.getResources().getDimensionPixelSize(R.dimen.pull_refresh_header_height);
        // Progress is 0 at 30% of the header height and 1 at full height: a 200 px pull on a 200
        // px header gives (1 - 0.3) / 0.7 = 1.
        float fraction = (distanceY / headContentHeight - 0.3F) / 0.7F;
        this.searchFragment.shootRefreshView.setPullProgress(0.0F, fraction);
    }

    @Override
    public void onPullEnable(boolean b) {

    }

    @Override
    public void onRefresh() {
        searchFragment.shootRefreshView.startRefreshing();
        this.searchFragment.loadSearchResults();
    }
}
