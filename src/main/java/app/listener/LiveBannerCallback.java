package app.listener;

import android.content.Context;

import com.zq.huolient.beans.BannerList;
import com.zq.huolient.homeui.LiveFragment;

import app.api.ProgressObserver;

/**
 * Stores the returned banner list on the live fragment, where LiveBannerClickListener indexes it
 * by position, then updates the banner. Failures do nothing and keep any earlier list.
 */
public class LiveBannerCallback extends ProgressObserver<BannerList> {

	public final LiveFragment fragment;

	public LiveBannerCallback(LiveFragment fragment, Context context) {
		super(context);
		this.fragment = fragment;
	}

	@Override
	public void onSuccess(BannerList data) {
		LiveFragment.setBannerItems(fragment, data.getHuan_deng_list());
		LiveFragment.updateBannerFor(fragment);
	}

	@Override
	public void onFailure(Throwable e, String errorMsg) {
	}
}
