/*
 * Asks MyFavoriteActivity.requestFavorites for the next page whenever the favorites list reaches
 * its load-more point.
 */
package app.listener;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.zq.huolient.homeui.MyFavoriteActivity;

public class FavoriteLoadMoreListener implements BaseQuickAdapter.RequestLoadMoreListener {

    public final MyFavoriteActivity activity;

    public FavoriteLoadMoreListener(MyFavoriteActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onLoadMoreRequested() {
        MyFavoriteActivity.requestFavorites(activity);
    }

}
