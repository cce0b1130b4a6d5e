/*
 * Shows the user's favourite videos in a three-column grid with an empty-state tip. The list lives
 * in AppState under type 2 rather than in this activity. The next page number comes from
 * AppState.countPagesOfType(2), and pages are fetched 30 at a time through FavoriteLoadCallback.
 * The shared list is cleared on destroy, so each new opening starts again from page 1.
 */
package com.zq.huolient.homeui;

import android.app.Activity;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Menu;
import android.view.MenuItem;

import com.zq.huolient.R;
import com.zq.huolient.base.SpaceItemDecoration;
import com.zq.huolient.globalstatic.BaseActivity;

import app.api.ApiClient;
import app.common.ui.CommonUtils;
import app.common.ui.DensityUtil;
import app.listener.FavoriteItemClickListener;
import app.listener.FavoriteLoadCallback;
import app.listener.FavoriteLoadMoreListener;
import app.state.AppState;
import app.util.AppUtils;

public class MyFavoriteActivity extends BaseActivity {
    public static final int FAVORITE_TYPE = 1;
    public VideoListAdapter adapter;
    public RecyclerView favoriteList;

    public static void launch(Activity activity) {
        AppUtils.startActivity(activity, MyFavoriteActivity.class);
    }

    public static void requestFavorites(MyFavoriteActivity activity) {
        activity.loadFavorites();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.favorite_activity);
        setWhiteStatusBar();
        setToolbarTitle("收藏");
        setBackNavigation();

        favoriteList = (RecyclerView) findViewById(R.id.hot_grid_view);
        favoriteList.addItemDecoration(new SpaceItemDecoration(
                DensityUtil.dp2px(this, 2.0F)));
        favoriteList.setLayoutManager(new GridLayoutManager(this, 3));
        // The adapter shows the list AppState stores under type 2, the same store that
        // loadFavorites reads to compute the page number.
        adapter = new VideoListAdapter(this, AppState.getListOfType(2),
                R.layout.hot_grid_item);
        adapter.setOnLoadMoreListener(new FavoriteLoadMoreListener(this), favoriteList);
        adapter.setOnItemClickListener(new FavoriteItemClickListener(this));
        // This tip is shown while the list has no items.
        adapter.setEmptyView(CommonUtils.createTipView(this, "您还没有任何收藏哦"));
        favoriteList.setAdapter(adapter);
        loadFavorites();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.activity_main_toolbar, menu);
        return true;
    }

    @Override
    public void onDestroy() {
        // Cleared before super.onDestroy. Without this, the next opening would keep the old items
        // and start at a later page.
        AppState.clearListOfType(2);
        super.onDestroy();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        return super.onOptionsItemSelected(item);
    }

    private void loadFavorites() {
        // Uses the video-list request with the "/fav/getList" path. The page is the count of
        // stored pages for type 2 plus 1, with size "30".
        ApiClient.fetchHotVideoList(getApplicationContext(),
                "/fav/getList",
                AppUtils.stringBuilder("").append(
                        AppState.countPagesOfType(2) + 1).toString(),
                "30",
                new FavoriteLoadCallback(this, getApplicationContext()));
    }

    public static VideoListAdapter getFavoriteAdapter(MyFavoriteActivity activity) {
        return activity.adapter;
    }
}
