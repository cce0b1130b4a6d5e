package app.listener2;

import android.content.Context;
import android.view.View;

import com.zq.huolient.longvideo.RefreshView;
import com.zq.huolient.longvideo.YouSearchHintFragment;

/**
 * Refresh view for the hint fragment. Its retry action reloads the hints, and the fragment's
 * recycler view is the content it shows or hides.
 */
public class SearchHintRefreshView extends RefreshView {
    public final YouSearchHintFragment fragment;

    public SearchHintRefreshView(YouSearchHintFragment fragment, Context context) {
        super(context);
        this.fragment = fragment;
        // This is called after fragment is assigned, so any override that initView calls already
        // sees a non-null fragment.
        initView(context);
    }

    @Override
    public void onRefreshClick() {
        fragment.loadData();
    }

    @Override
    public View getContentView() {
        return YouSearchHintFragment.recyclerViewOf(fragment);
    }
}
