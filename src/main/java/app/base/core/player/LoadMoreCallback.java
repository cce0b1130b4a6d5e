/*
 * Forwards the adapter's load-more trigger to TikTokActivity.requestVideoList. VideoListCallback
 * later marks that load as complete, ended or failed.
 */
package app.base.core.player;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.zq.huolient.playerui.TikTokActivity;

public class LoadMoreCallback implements BaseQuickAdapter.RequestLoadMoreListener {

    public final TikTokActivity activity;

    public LoadMoreCallback(TikTokActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onLoadMoreRequested() {
        TikTokActivity.requestVideoList(activity);
    }
}
