package com.zq.huolient.longvideo;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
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
import com.zq.huolient.homeui.MessageActivity;

import app.common.ui.DensityUtil;
import app.listener2.MoreItemClickListener;

import java.util.Arrays;
import java.util.List;

/**
 * Shows a three-column grid of fixed menu entries, each with an icon, a two-line label and a
 * target activity class. The entries come from the static MENU_ITEMS array, and
 * MoreItemClickListener handles taps. The toolbar menu adds a search item that opens
 * YouSearchActivity.
 */
public class YouMoreFragment extends BaseFragment {
    public RecyclerView recyclerView;
    public YouMoreAdapter adapter;
    public List<MoreItem> itemList;
    /**
     * Each label holds a newline so it wraps onto two lines. All seven entries target
     * MessageActivity.
     */
    public static final MoreItem[] MENU_ITEMS = new MoreItem[] {
            new MoreItem(R.mipmap.you_more_search, "最新\n搜索", MessageActivity.class),
            new MoreItem(R.mipmap.you_more_collect, "最新\n收藏", MessageActivity.class),
            new MoreItem(R.mipmap.you_more_playlist, "最新\n播放", MessageActivity.class),
            new MoreItem(R.mipmap.you_more_download, "最新\n下载", MessageActivity.class),
            new MoreItem(R.mipmap.you_more_sub, "最新\n订阅", MessageActivity.class),
            new MoreItem(R.mipmap.you_more_mysub, "我的\n订阅", MessageActivity.class),
            new MoreItem(R.mipmap.you_more_download_management, "下载\n管理", MessageActivity.class),
    };

    /**
     * A plain holder with an icon resource, the label text and the activity class to open.
     */
    public static class MoreItem {
        public int iconRes;
        public String label;
        public Class<?> targetActivity;

        public MoreItem(int iconRes, String label, Class<?> targetActivity) {
            this.iconRes = iconRes;
            this.label = label;
            this.targetActivity = targetActivity;
        }
    }

    public class YouMoreAdapter extends BaseQuickAdapter<MoreItem, BaseViewHolder> {
        public YouMoreAdapter(Context context, List<MoreItem> data, int layoutId) {
            super(layoutId, data);
        }

        @Override
        public void convert(BaseViewHolder holder, final MoreItem item) {
            TextView textView = holder.getView(R.id.text);
            textView.setText(item.label);
            View container = holder.getView(R.id.container);
            // The icon is drawn as the cell container's background, not in an ImageView.
            container.setBackgroundResource(item.iconRes);
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        recyclerView = new RecyclerView(getContext());
        recyclerView.setOverScrollMode(RecyclerView.OVER_SCROLL_NEVER);
        recyclerView.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
        // The RecyclerView is padded by 8dp on the left edge only.
        int padding = DensityUtil.dp2px(getAppContext(), 8.0F);
        recyclerView.setPadding(padding, 0, 0, 0);
        recyclerView.setLayoutManager(new GridLayoutManager(getContext(), 3));
        // Arrays.asList gives a fixed-size list backed by MENU_ITEMS, so adding or removing
        // adapter items throws UnsupportedOperationException.
        itemList = Arrays.asList(MENU_ITEMS);
        adapter = new YouMoreAdapter(getContext(), itemList, R.layout.main_more_fragment_item);
        // MoreItemClickListener is handed this fragment.
        adapter.setOnItemClickListener(new MoreItemClickListener(this));
        recyclerView.setAdapter(adapter);
        setHasOptionsMenu(true);
        return recyclerView;
    }

    @Override
    public  void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.fragment_you_toolbar, menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.toolbar_search: {
                Intent intent = new Intent(getActivity(), YouSearchActivity.class);
                startActivity(intent);
                break;
            }
        }
        // Returns false even after opening search, so the selection is not reported as consumed.
        return false;
    }
}
