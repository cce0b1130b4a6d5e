/*
 * Base screen for a vertical list of user cards, loaded 30 per page from a server path that a
 * subclass chooses along with the title and whether online dots show. onCreate builds the toolbar,
 * a pull-to-refresh layout with a custom header, and the adapter with load-more and item-click
 * listeners, then requests the first page. loadPage sends a page number with each request; when
 * appending, that number comes from how many items the adapter already holds. ServiceListAdapter
 * binds each HomeInfoBean to one row: avatar, name, intro, online state, sex and age label,
 * location and up to three colored tags.
 */
package com.zq.huolient.interact;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zq.huolient.R;
import com.zq.huolient.base.SuperSwipeRefreshLayout;
import com.zq.huolient.base.shootrefreshview.ShootRefreshView;
import com.zq.huolient.beans.HomeInfoBean;
import com.zq.huolient.globalstatic.BaseActivity;

import app.api.ApiClient;
import app.main.core.callbacks.PullRefreshListener;
import app.main.core.callbacks.UserListCallback;
import app.main.core.callbacks.UserListItemClickListener;
import app.main.core.callbacks.UserListLoadMoreListener;
import app.common.ui.CommonUtils;

import java.util.List;

public abstract class BaseUserListActivity extends BaseActivity {

	public SuperSwipeRefreshLayout swipeRefreshLayout;
	public RecyclerView recyclerView;
	public ServiceListAdapter adapter;
	public static final float PULL_RATIO = 0.3f;
	/**
	 * Set by createHeaderView, which onCreate calls while installing the refresh header.
	 */
	public ShootRefreshView shootView;
	public Toolbar toolbar;
	public abstract String getListTitle();

	public abstract String getListPath();

	public abstract boolean showOnlineStatus();

	private View createHeaderView() {
		View view = LayoutInflater.from(this).inflate(R.layout.pull_down_refresh_header, null);
		shootView = (ShootRefreshView) view.findViewById(R.id.shoot_view);
		return view;
	}

	private void scrollListToTop() {
		if (recyclerView == null) {
			return;
		}

		recyclerView.smoothScrollToPosition(0);
	}

	public void loadPage(boolean cleanPrev) {
		// "1" restarts the list; otherwise the page after those the adapter already holds is
		// requested.
		String startPageId = cleanPrev ? "1" : String.valueOf(getPageCount() + 1);
		ApiClient
				.fetchHomeInfoList(getApplicationContext(), getListPath(), startPageId, "30", new UserListCallback(this, getApplicationContext(),
						cleanPrev));
	}

	/**
	 * Rounds the item count up to whole pages of 30: 0 items give 0, 60 give 2, 61 give 3. A short
	 * last page still counts, so after 61 items the next request asks for page 4.
	 */
	public int getPageCount() {
		// BaseQuickAdapter substitutes an empty list for the null data passed in onCreate, so
		// before any rows arrive this size is 0.
		List<HomeInfoBean> userInfos = adapter.getData();
		if (userInfos.size() % 30 == 0) {
			return userInfos.size() / 30;
		} else {
			return userInfos.size() / 30 + 1;
		}
	}

	public void loadMore() {
		loadPage(false);
	}

	@Override public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_service_list);
		toolbar = (Toolbar) findViewById(R.id.toolbar);
		setSupportActionBar(toolbar);

		toolbar.setNavigationIcon(R.mipmap.personal_back);
		getSupportActionBar().setDisplayShowTitleEnabled(false);
		setBackNavigation();
		setToolbarTitle(getListTitle());
		TextView titleTextView = (TextView) toolbar.findViewById(R.id.toolbar_title);
		titleTextView.getPaint().setFakeBoldText(true);
		swipeRefreshLayout = (SuperSwipeRefreshLayout) findViewById(R.id.swipe_refresh);
		swipeRefreshLayout.setHeaderView(createHeaderView());
		swipeRefreshLayout.setTargetScrollWithLayout(true);
		swipeRefreshLayout.setOnPullRefreshListener(new PullRefreshListener(this));
		recyclerView = (RecyclerView) findViewById(R.id.list);
		// Created with null data; showOnlineStatus is fixed for the adapter's lifetime.
		adapter = new ServiceListAdapter(this, null, R.layout.service_list_item, showOnlineStatus());
		adapter.setOnLoadMoreListener(new UserListLoadMoreListener(this), recyclerView);
		adapter.setOnItemClickListener(new UserListItemClickListener(this));
		recyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
		recyclerView.setAdapter(adapter);
		setWhiteStatusBar();
		// With an empty adapter getPageCount is 0, so this first request asks for page 1 with
		// cleanPrev false.
		loadMore();
	}

	/**
	 * Load more is enabled and fires when 6 items remain before the end of the list.
	 */
	public static class ServiceListAdapter extends BaseQuickAdapter<HomeInfoBean, BaseViewHolder> {

		public Drawable femaleIcon;
		public Drawable maleIcon;
		public boolean showOnlineDot = false;

		public ServiceListAdapter(Context context, List<HomeInfoBean> data, int layoutId, boolean showOnlineStatus) {
			super(layoutId, data);
			setEnableLoadMore(true);
			setPreLoadNumber(6);
			// These are passed to setCompoundDrawables in convert, which draws a drawable only
			// once its bounds are set.
			maleIcon = CommonUtils.getDrawableWithBounds(context, R.mipmap.male_white);
			femaleIcon = CommonUtils.getDrawableWithBounds(context, R.mipmap.female_white);
			this.showOnlineDot = showOnlineStatus;
		}

		@Override public void convert(BaseViewHolder helper, HomeInfoBean item) {

			TextView label = (TextView) helper.getView(R.id.label);
			TextView cityTextView = (TextView) helper.getView(R.id.location);
			TextView tag1 = (TextView) helper.getView(R.id.tag1);
			TextView tag2 = (TextView) helper.getView(R.id.tag2);
			TextView tag3 = (TextView) helper.getView(R.id.tag3);

			// TextUtils.isEmpty treats null and "" alike, so either shows the default head.
			if (!TextUtils.isEmpty(item.getAvatar())) {
				CommonUtils.loadImageInto(mContext, item.getAvatar(), (ImageView) helper.getView(R.id.head));
			} else {
				((ImageView) helper.getView(R.id.head)).setImageResource(R.mipmap.personal_default_head);
			}
			((TextView) helper.getView(R.id.user_name)).setText(item.getUsername());
			if (!TextUtils.isEmpty(item.getIntro())) {
				((TextView) helper.getView(R.id.desc)).setText(item.getIntro());
			} else {
				((TextView) helper.getView(R.id.desc)).setText("这家伙很懒，未填写简介");
			}

			View dot = helper.getView(R.id.dot);
			TextView onlineTextView = (TextView) helper.getView(R.id.online);
			// "1" online, "2" busy, anything else offline
			switch (item.getIs_online()) {
			case "1":
				if (showOnlineDot) {
					dot.setVisibility(View.VISIBLE);
					CommonUtils.setBackgroundColor(dot, mContext.getResources().getColor(R.color.weChatGreen));
				} else {
					dot.setVisibility(View.GONE);
				}

				onlineTextView.setText("在线");
				break;
			case "2":
				if (showOnlineDot) {
					dot.setVisibility(View.VISIBLE);
					CommonUtils.setBackgroundColor(dot, 0xFFF39800);
				}
				onlineTextView.setText("忙碌");
				break;
			default:
				dot.setVisibility(View.GONE);
				onlineTextView.setText("离线");
				break;
			}
			// "1" male, "2" female
			switch (item.getSex()) {
			case "1":
				CommonUtils.setBackgroundColor(label, 0xFF5DC4F5);
				label.setCompoundDrawables(maleIcon, null, null, null);
				break;
			case "2":
				CommonUtils.setBackgroundColor(helper.getView(R.id.label), 0xFFF779BC);
				label.setCompoundDrawables(femaleIcon, null, null, null);
				break;
			}
			label.setText(item.getAge());
			// Shown when at least one of province and city is non-null, joined by a single space.
			if (item.getProvince() != null || item.getCity() != null) {
				cityTextView.setVisibility(View.VISIBLE);
				cityTextView.setText(item.getProvince() + " " + item.getCity());
			} else {
				cityTextView.setVisibility(View.GONE);
			}

			// All three slots are hidden first because rows are recycled; the switch below
			// re-shows only the slots this item fills.
			tag1.setVisibility(View.GONE);
			tag2.setVisibility(View.GONE);
			tag3.setVisibility(View.GONE);
			if (item.getTags() != null) {
				// Only one to three tags are drawn, each slot with its own color. Zero tags, or
				// more than three, leave all slots hidden.
				switch (item.getTags().size()) {
				case 1:
					tag1.setText(item.getTags().get(0));
					tag1.setVisibility(View.VISIBLE);
					CommonUtils.setBackgroundColor(tag1, 0xFFF3BB3E);
					break;
				case 2:
					tag1.setText(item.getTags().get(0));
					tag2.setText(item.getTags().get(1));
					tag1.setVisibility(View.VISIBLE);
					tag2.setVisibility(View.VISIBLE);
					CommonUtils.setBackgroundColor(tag1, 0xFFF3BB3E);
					CommonUtils.setBackgroundColor(tag2, 0xFF65C4B9);
					break;
				case 3:
					tag1.setText(item.getTags().get(0));
					tag2.setText(item.getTags().get(1));
					tag3.setText(item.getTags().get(2));
					tag1.setVisibility(View.VISIBLE);
					tag2.setVisibility(View.VISIBLE);
					tag3.setVisibility(View.VISIBLE);
					CommonUtils.setBackgroundColor(tag1, 0xFFF3BB3E);
					CommonUtils.setBackgroundColor(tag2, 0xFF65C4B9);
					CommonUtils.setBackgroundColor(tag3, 0xFFAC6CF9);
					break;
				}
			}
		}
	}
}
