// Stand-in for youth Banner's listener.OnBannerListener: told which banner page was clicked.
package com.youth.banner.listener;

public interface OnBannerListener {

    void OnBannerClick(int position);
}
