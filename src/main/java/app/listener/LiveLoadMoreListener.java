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
		// loadMore asks for the next page, as a load-more request wants.
		LiveFragment.loadMore(fragment);
	}
}
