/*
 * Shows search suggestions for a keyword as a list of strings, with the RecyclerView placed inside
 * a SearchHintRefreshView that serves as the fragment's root. The keyword can arrive before or
 * after the view is built. setKeyword fetches at once only if the adapter already exists, and
 * otherwise onCreateView fetches once it finds a keyword, so either order leads to a request.
 * loadData puts the refresh view into its loading state and passes the keyword to ApiClient with a
 * SearchHintCallback that holds this fragment. Taps on rows go to SearchHintItemClickListener.
 */
package com.zq.huolient.longvideo;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zq.huolient.R;
import com.zq.huolient.globalstatic.BaseFragment;

import app.api.ApiClient;
import app.common.ui.CommonUtils;
import app.listener2.SearchHintCallback;
import app.listener2.SearchHintItemClickListener;
import app.listener2.SearchHintRefreshView;

import java.util.ArrayList;
import java.util.List;

public class YouSearchHintFragment extends BaseFragment {
    public RecyclerView recyclerView;
    public RefreshView refreshView;
    /**
     * Given to the adapter as its item list in onCreateView; it starts empty, so no rows show
     * until strings are put into it.
     */
    public List<String> words = new ArrayList<>();
    public YouSearchHintAdapter adapter;
    public String keyword;
    public YouSearchHintFragment() {
        // Required empty public constructor
    }

    /**
     * Static accessor that returns the field as it is, which is null until onCreateView has run.
     */
    public static RecyclerView recyclerViewOf(YouSearchHintFragment fragment) {
        return fragment.recyclerView;
    }

    /**
     * Static accessor for the refresh view, which is also null until onCreateView has run.
     */
    public static RefreshView refreshViewOf(YouSearchHintFragment fragment) {
        return fragment.refreshView;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
            @Nullable Bundle savedInstanceState) {
        // The list is built in code rather than inflated, and is configured fully before the
        // refresh view below is constructed.
        this.recyclerView = new RecyclerView(getContext());
        recyclerView.setOverScrollMode(View.OVER_SCROLL_NEVER);
        recyclerView.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        // The adapter is created here, so a non-null adapter is the signal that the view exists,
        // which setKeyword and loadData both check.
        this.adapter = new YouSearchHintAdapter(getContext(), words, R.layout.you_search_hint_item);
        adapter.setOnItemClickListener(new SearchHintItemClickListener(this));
        recyclerView.setAdapter(adapter);
        // The refresh view receives this fragment and is returned as the root in place of the
        // RecyclerView, and it is built before the load below because loadData calls showLoading
        // on it.
        this.refreshView = new SearchHintRefreshView(this, getContext());
        // Handles a keyword that was set before the view existed, since setKeyword skipped loading
        // while the adapter was null.
        if (keyword != null) {
            loadData();
        }
        return refreshView;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void scrollToTop() {
        // Guards against calls made before onCreateView or after a failed view build.
        if (recyclerView == null) {
            return;
        }
        recyclerView.smoothScrollToPosition(0);
    }

    public void setKeyword(String keyword) {
        this.keyword = keyword;
        // Before the view exists this only stores the keyword, and onCreateView then starts the
        // load.
        if (adapter != null) loadData();
    }

    /**
     * Always true, so every loadData call shows the loading state before the request.
     */
    public boolean isRefreshable() {
        return true;
    }

    public void loadData() {
        // A null adapter also means refreshView is null, so this guard keeps showLoading from
        // running on an unbuilt view.
        if (adapter == null) {
            return;
        }
        if (isRefreshable()) {
            refreshView.showLoading();
        }
        ApiClient.fetchStringList(getAppContext(), keyword, new SearchHintCallback(this, getAppContext()));
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        return false;
    }

    public class YouSearchHintAdapter extends BaseQuickAdapter<String, BaseViewHolder> {

        public YouSearchHintAdapter(Context context, List<String> items, int item_layout) {
            super(item_layout, items);
        }

        /**
         * Each suggestion string is passed through CommonUtils.decodeUnicodeString before it is
         * shown in R.id.words.
         */
        @Override
        public void convert(BaseViewHolder helper, String item) {
            ((TextView) helper.getView(R.id.words)).setText(
                    CommonUtils.decodeUnicodeString(item)
            );
        }
    }

}
