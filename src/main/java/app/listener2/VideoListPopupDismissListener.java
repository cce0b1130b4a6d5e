/*
 * When a popup over a video list fragment closes, sets the activity window's alpha back to 1.0. It
 * reads the window attributes, changes alpha and applies them with setAttributes.
 */
package app.listener2;

import android.view.WindowManager;
import android.widget.PopupWindow;

import com.zq.huolient.longvideo.BaseYouVideoListFragment;

public class VideoListPopupDismissListener implements PopupWindow.OnDismissListener {

    public final BaseYouVideoListFragment fragment;

    public VideoListPopupDismissListener(BaseYouVideoListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onDismiss() {
        WindowManager.LayoutParams params = fragment.getActivity().getWindow().getAttributes();
        params.alpha = 1.0f;
        fragment.getActivity().getWindow().setAttributes(params);
    }
}
