/*
 * Receives taps on rows of the favorites list; onItemClick has an empty body, so a tap causes no
 * action here.
 */
package app.listener;

import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.zq.huolient.homeui.MyFavoriteActivity;

public class FavoriteItemClickListener implements BaseQuickAdapter.OnItemClickListener {

    public final MyFavoriteActivity activity;

    public FavoriteItemClickListener(MyFavoriteActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, final int position) {
    }

}
