/*
 * Dismisses the dialog before anything else, then looks up the tapped ShareItem by position in the
 * adapter it was built with and hands it to TikTokActivity.requestShare.
 */
package app.base.core.player;

import android.view.View;
import android.widget.AdapterView;

import com.zq.huolient.playerui.TikTokActivity;

import app.base.core.share.ShareAdapter;

/**
 * A tap on the share grid closes the dialog and shares to the tapped app.
 */
public class ShareItemClickListener implements AdapterView.OnItemClickListener {

    public final TikTokActivity activity;
    public final ShareAdapter adapter;

    public ShareItemClickListener(TikTokActivity activity, ShareAdapter adapter) {
        this.activity = activity;
        this.adapter = adapter;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        activity.mShareDialog.dismiss();
        TikTokActivity.requestShare(activity, adapter.getItem(position));
    }
}
