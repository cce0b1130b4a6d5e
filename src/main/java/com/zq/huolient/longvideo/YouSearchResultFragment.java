package com.zq.huolient.longvideo;

import android.util.Log;

import com.zq.huolient.FireEntApplication;

import app.api.ApiClient;
import app.listener2.NewSearchCallback;

/**
 * Search results built on BaseYouVideoListFragment. The words and sort order are kept here and fed
 * into the base paging.
 */
public class YouSearchResultFragment extends BaseYouVideoListFragment {
    public String searchWords;
    public String sortOrder;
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
                new NewSearchCallback(this, appContext));
    }

    /**
     * Before the adapter exists this only stores the query; after that it refreshes at once.
     */
    public void prepareSearch(String words, String sortOrder) {
        Log.e("mamz", "prepareSearch");
        this.searchWords = words;
        this.sortOrder = sortOrder;
        if (adapter != null) {
            refreshData();
        }
    }

    @Override
    public String getSearchWord() {
        return this.searchWords;
    }

    /**
     * Returns the sort order stored by prepareSearch.
     */
    @Override
    public String getSortOrder() {
        return this.sortOrder;
    }

    @Override
    public void refreshData() {
        super.refreshData();
        // The base refresh runs first, then the first page is fetched with the stored words.
        search(searchWords);
    }

    @Override
    public void loadMore() {
        // The current words and sort order go into pageParams before the base class asks for
        // the next page, so later pages follow the same query.
        pageParams.setWords(getSearchWord());
        pageParams.setSp(getSortOrder());
        super.loadMore();
    }
}
