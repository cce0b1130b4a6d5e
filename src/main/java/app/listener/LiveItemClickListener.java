package app.listener;

import android.content.Intent;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.zq.huolient.homeui.LiveFragment;
import com.zq.messageui.activity.PlayerActivity;

/**
 * Starts PlayerActivity for a tapped live-list row, with that row's URL under "url" and isLive set
 * to true. The position indexes the fragment's adapter, which LiveListCallback fills by replacing
 * or appending pages.
 */
public class LiveItemClickListener implements BaseQuickAdapter.OnItemClickListener {
	public final LiveFragment fragment;

	public LiveItemClickListener(LiveFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onItemClick(BaseQuickAdapter baseQuickAdapter, View view, int position) {
		Intent intent = new Intent(fragment.getActivity(), PlayerActivity.class);
		intent.putExtra("url", fragment.adapter.getItem(position).getUrl());
		intent.putExtra("isLive", true);
		fragment.startActivity(intent);
	}
}
