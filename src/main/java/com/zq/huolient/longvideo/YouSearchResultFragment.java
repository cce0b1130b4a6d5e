package com.zq.huolient.longvideo;

import android.util.Log;

import com.zq.huolient.FireEntApplication;

import app.api.ApiClient;
import app.listener2.SearchVideoListCallback;

/**
 * Search results built on BaseYouVideoListFragment. The words and source are stored here and fed
 * into the base paging.
 */
public class YouSearchResultFragment extends BaseYouVideoListFragment {
    public String searchWords;
    public String searchSource;
    public YouSearchResultFragment() {
    }

    @Override
    public int getSearchType() {
        return 3;
    }

    @Override
    public String getEmptyText() {
        return "没有搜到相关视频";
    }

    private void search(String words) {
        FireEntApplication appContext = FireEntApplication.instance;
        ApiClient.createNewSearch(appContext, words,
                new SearchVideoListCallback(this, appContext));
    }

    /**
     * Before the adapter exists this only stores the query; after that it refreshes at once.
     */
    public void prepareSearch(String words, String source) {
        Log.e("mamz", "prepareSearch");
        this.searchWords = words;
        this.searchSource = source;
        if (adapter != null) {
            refreshData();
        }
    }

    @Override
    public String getSearchWord() {
        return this.searchWords;
    }

    /**
     * The search source is what the base class receives as its sort order.
     */
    @Override
    public String getSortOrder() {
        return this.searchSource;
    }

    @Override
    public void refreshData() {
        super.refreshData();
        // The base refresh runs first, then the first page is fetched with the stored words.
        search(searchWords);
    }

    @Override
    public void loadMore() {
        // The current words and source are copied into pageParams before the base class asks for
        // the next page, so later pages follow the same query.
        pageParams.setWords(getSearchWord());
        pageParams.setSp(getSortOrder());
        super.loadMore();
    }
}
