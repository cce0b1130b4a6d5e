/*
 * Supplies the base fragment with the public list path and AppState.TYPE_PERSONAL_VIDEO as its
 * video type.
 */
package com.zq.huolient.interact;

import app.state.AppState;

public class PersonalPublicVideoFragment extends BasePersonalVideoFragment {

    @Override
    public String getListPath() {
        return "/feeds/getPublicList";
    }

    @Override
    public int getVideoType() {
        return AppState.TYPE_PERSONAL_VIDEO;
    }
}
