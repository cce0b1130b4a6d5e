/*
 * Stores the returned banner list on the dynamic fragment, where DynamicBannerClickListener later
 * indexes it by position, then builds the banner. Failures do nothing, so any earlier list stays
 * in place.
 */
package app.listener;

import android.content.Context;

import com.zq.huolient.beans.BannerList;
import com.zq.huolient.homeui.DynamicFragment;

import app.api.ProgressObserver;

public class DynamicBannerCallback extends ProgressObserver<BannerList> {

	public final DynamicFragment fragment;

	public DynamicBannerCallback(DynamicFragment fragment, Context context) {
		super(context);
		this.fragment = fragment;
	}

	@Override
	public void onSuccess(BannerList data) {
		DynamicFragment.setBannerItems(fragment, data.getHuan_deng_list());
		DynamicFragment.buildBanner(fragment);
	}

	@Override
	public void onFailure(Throwable e, String errorMsg) {
	}
}
