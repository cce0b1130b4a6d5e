/*
 * Video-list fragment that loads list type 3 from the random-list endpoint.
 */
package com.zq.huolient.homeui;

public class RandomFragment extends BaseVideoListFragment {

	@Override
	public int getListType() {
		return 3;
	}

	@Override
	public String getListUrl() {
		return "/hot_video/getRandList";
	}

}
