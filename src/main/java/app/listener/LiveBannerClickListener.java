package app.listener;

import android.content.Intent;
import android.net.Uri;

import com.zq.huolient.beans.BannerItem;
import com.zq.huolient.browser.BrowserActivity;
import com.zq.huolient.homeui.LiveFragment;

import com.youth.banner.listener.OnBannerListener;

/**
 * Opens a tapped banner's URL inside the app's BrowserActivity, passing it as the intent data
 * rather than handing it to an outside app. The position indexes the list that LiveBannerCallback
 * stored on the fragment.
 */
public class LiveBannerClickListener implements OnBannerListener {
	public final LiveFragment fragment;

	public LiveBannerClickListener(LiveFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void OnBannerClick(int position) {
		Intent intent = new Intent(fragment.getActivity(), BrowserActivity.class);
		intent.setData(Uri.parse(((BannerItem) LiveFragment.getBannerItems(fragment).get(position)).getUrl()));
		fragment.startActivity(intent);
	}
}
