/*
 * RefreshView for a video list fragment. It wraps a given content view and reloads the fragment's
 * data when its refresh control is clicked.
 */
package app.listener2;

import android.content.Context;
import android.view.View;

import com.zq.huolient.longvideo.BaseYouVideoListFragment;
import com.zq.huolient.longvideo.RefreshView;

public class VideoListRefreshView extends RefreshView {

    public final BaseYouVideoListFragment fragment;

    public final View view;

    public VideoListRefreshView(BaseYouVideoListFragment fragment, Context context, View view) {
        super(context);
        this.fragment = fragment;
        this.view = view;
        // initView runs only after both fields are assigned, so any getContentView call made
        // during it returns the stored view rather than null.
        initView(context);
    }

    @Override
    public void onRefreshClick() {
        fragment.refreshData();
    }

    @Override
    public View getContentView() {
        return view;
    }
}
