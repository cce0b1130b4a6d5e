/*
 * Resets the host activity's window to full opacity when a popup window is dismissed.
 */
package app.listener2;

import android.view.WindowManager;
import android.widget.PopupWindow;

import com.zq.huolient.longvideo.BaseYouMoreVideoListFragment;

public class BaseYouDismissListener implements PopupWindow.OnDismissListener {
    public final BaseYouMoreVideoListFragment fragment;

    public BaseYouDismissListener(BaseYouMoreVideoListFragment fragment) {
        this.fragment = fragment;
    }
    @Override
    public void onDismiss() {
        // The fragment must still be attached, since getActivity() returns null once it is
        // detached.
        WindowManager.LayoutParams lp = this.fragment.getActivity().getWindow().getAttributes();
        lp.alpha = 1.0F;
        this.fragment.getActivity().getWindow().setAttributes(lp);
    }
}
