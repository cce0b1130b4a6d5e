/*
 * Restores full opacity to the hosting activity's window when the fragment's popup closes, by
 * setting alpha back to 1.
 */
package app.listener2;

import android.view.WindowManager;
import android.widget.PopupWindow;

import com.zq.huolient.longvideo.BaseYouMoreListFragment;

public class MorePopupDismissListener implements PopupWindow.OnDismissListener {
    public final BaseYouMoreListFragment fragment;

    public MorePopupDismissListener(BaseYouMoreListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onDismiss() {
        WindowManager.LayoutParams lp = fragment.getActivity().getWindow().getAttributes();
        lp.alpha = 1f;
        // Changing lp alone has no visible effect; the window applies it only through
        // setAttributes.
        fragment.getActivity().getWindow().setAttributes(lp);
    }
}
