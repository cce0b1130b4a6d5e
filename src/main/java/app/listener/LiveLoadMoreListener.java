package app.listener;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.zq.huolient.homeui.LiveFragment;

public class LiveLoadMoreListener implements BaseQuickAdapter.RequestLoadMoreListener {
	public final LiveFragment fragment;

	public LiveLoadMoreListener(LiveFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onLoadMoreRequested() {
		// A load-more request calls reloadFirstPage here, not a next-page load.
		LiveFragment.reloadFirstPage(fragment);
	}
}
