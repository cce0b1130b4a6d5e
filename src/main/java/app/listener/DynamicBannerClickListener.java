/*
 * Opens the tapped banner item's URL with an ACTION_VIEW intent, so whichever app handles the link
 * shows it. The position indexes the list that DynamicBannerCallback stored on the fragment.
 */
package app.listener;

import android.content.Intent;
import android.net.Uri;

import com.zq.huolient.beans.BannerItem;
import com.zq.huolient.homeui.DynamicFragment;

import com.youth.banner.listener.OnBannerListener;

public class DynamicBannerClickListener implements OnBannerListener {
	public final DynamicFragment fragment;

	public DynamicBannerClickListener(DynamicFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void OnBannerClick(int position) {
		Uri uri = Uri.parse(((BannerItem) DynamicFragment.getBannerItems(fragment).get(position)).getUrl());
		Intent intent = new Intent(Intent.ACTION_VIEW, uri);
		fragment.startActivity(intent);
	}
}
