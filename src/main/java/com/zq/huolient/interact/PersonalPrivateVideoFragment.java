/*
 * Supplies the base fragment with the private list path and AppState.TYPE_PERSONAL_VIDEO_LIKED as
 * its video type.
 */
package com.zq.huolient.interact;

import app.state.AppState;

public class PersonalPrivateVideoFragment extends BasePersonalVideoFragment {

    @Override
    public String getListPath() {
        return "/feeds/getPrivateList";
    }

    @Override
    public int getVideoType() {
        return AppState.TYPE_PERSONAL_VIDEO_LIKED;
    }
}
