/*
 * Opens the tapped video of a personal video list in TikTokActivity, passing the list's video type
 * and the tapped position.
 */
package app.main.core.callbacks;

import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.zq.huolient.interact.BasePersonalVideoFragment;
import com.zq.huolient.interact.PersonalCenterActivity;
import com.zq.huolient.playerui.TikTokActivity;

public class VideoItemClickListener implements BaseQuickAdapter.OnItemClickListener {

    public final BasePersonalVideoFragment fragment;

    public VideoItemClickListener(BasePersonalVideoFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // Only your own videos can be deleted or made public/private in the player.
        boolean isSelf = ((PersonalCenterActivity) fragment.getActivity()).isSelfProfile();
        // The cast requires the fragment to be hosted by PersonalCenterActivity; position makes
        // the player open at the tapped video.
        TikTokActivity.startWithModify(fragment, 1, fragment.getVideoType(), position, isSelf);
    }
}
