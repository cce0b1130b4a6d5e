/*
 * Shows one user's videos in a three-column grid and pages them in from the server, 30 per
 * request. Subclasses choose the request path and a video type. The type keys a list kept in
 * AppState: the adapter is built on it, AppState.countPagesOfType for it picks the next page
 * number, and onDetach clears it. Loading starts once the view exists and continues through the
 * adapter's load-more hook. A result code with bit 4 set redraws the grid and refreshes the
 * hosting PersonalCenterActivity.
 */
package com.zq.huolient.interact;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zq.huolient.R;
import com.zq.huolient.base.MyGridLayoutManager;
import com.zq.huolient.base.SpaceItemDecoration;
import com.zq.huolient.globalstatic.BaseFragment;

import app.api.ApiClient;
import app.main.core.callbacks.PersonalVideosCallback;
import app.main.core.callbacks.VideoItemClickListener;
import app.main.core.callbacks.VideoLoadMoreListener;
import app.common.ui.DensityUtil;
import app.state.AppState;
import app.adapter.LoadMoreViewIds;

public abstract class BasePersonalVideoFragment extends BaseFragment {

	public static final int FIRST_PAGE_FLAG = 1;
	/**
	 * Set from the "uid" argument in onCreateView and compared with the logged-in uid to choose
	 * the empty-view text.
	 */
	public String userId;
	public PersonalVideoListAdapter adapter;
	public RecyclerView recyclerView;
	public View emptyView;

	public abstract String getListPath();

	public abstract int getVideoType();

	public void loadPage(boolean cleanPrev) {
		// pages are numbered from 1; otherwise request the page after those already loaded
		String startPageId = cleanPrev ? String.valueOf(FIRST_PAGE_FLAG) : String.valueOf(AppState.countPagesOfType(getVideoType()) + 1);
		// Asks for 30 items per page; cleanPrev is passed on to the callback together with this
		// fragment.
		ApiClient.fetchPersonalVideos(getAppContext(), getListPath(), userId, startPageId, "30",
				new PersonalVideosCallback(this, getAppContext(), cleanPrev));
	}

	@Override public void scrollToTop() {
		if (recyclerView == null) {
			return;
		}

		recyclerView.smoothScrollToPosition(0);
	}

	public void loadMore() {
		loadPage(false);
	}

	@Override public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Tests only bit 4, so result codes such as 4, 5 or 12 all trigger the refresh; the cast
		// requires the host activity to be a PersonalCenterActivity.
		if ((resultCode & 4) == 4) {
			adapter.notifyDataSetChanged();
			PersonalCenterActivity activity = (PersonalCenterActivity) getActivity();
			activity.refreshAll();
		}
	}

	@Nullable @Override public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
			@Nullable Bundle savedInstanceState) {
		// Requires arguments carrying a "uid" string, because userId is dereferenced by equals
		// further down.
		userId = getArguments().getString("uid");
		View view = inflater.inflate(R.layout.fragment_personal, container, false);
		recyclerView = (RecyclerView) view.findViewById(R.id.hot_grid_view);

		RecyclerView.ItemDecoration itemDecoration = new SpaceItemDecoration(DensityUtil.dp2px(getContext(), 2.0F));
		recyclerView.addItemDecoration(itemDecoration);

		recyclerView.setLayoutManager(new MyGridLayoutManager(getContext(), 3));
		// The adapter is built on AppState's list for this video type, the same list onDetach
		// clears.
		adapter = new PersonalVideoListAdapter(getContext(), AppState.getListOfType(getVideoType()), R.layout.hot_grid_item);
		adapter.setLoadMoreView(new LoadMoreViewIds());
		// The load-more listener is given this fragment and the RecyclerView the adapter watches
		// for reaching the end.
		adapter.setOnLoadMoreListener(new VideoLoadMoreListener(this), recyclerView);
		adapter.setOnItemClickListener(new VideoItemClickListener(this));
		recyclerView.setAdapter(adapter);
		// Inflated without a parent because the adapter hosts it as its empty view.
		emptyView = inflater.inflate(R.layout.peronal_video_list_empty, null);
		// Another user's empty grid gets a replacement message; the logged-in user's own grid
		// keeps the layout's text.
		if (!userId.equals(AppState.getUid(getAppContext()))) {
			TextView titleView = (TextView) emptyView.findViewById(R.id.description);
			titleView.setText("没有更多作品了");
		}
		adapter.setEmptyView(emptyView);
		return view;
	}

	@Override public void onDestroy() {
		super.onDestroy();
	}

	@Override public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {

	}

	@Override public boolean onOptionsItemSelected(MenuItem item) {
		return false;
	}

	@Override public void onDetach() {
		// Empties AppState's list for this video type as the fragment leaves its activity.
		AppState.clearListOfType(getVideoType());
		super.onDetach();
	}

	@Override public void onPause() {
		super.onPause();
	}

	@Override public void onResume() {
		super.onResume();
	}

	@Override public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
		// The first load is an append, not a forced restart: it asks for page countPagesOfType +
		// 1.
		loadMore();
	}
}
