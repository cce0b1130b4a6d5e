/*
 * Sets the host activity window's alpha back to 1 when a popup is dismissed.
 */
package app.listener2;

import android.view.WindowManager;
import android.widget.PopupWindow;

import com.zq.huolient.longvideo.YouMoreListFragment;

public class YouMoreDismissListener implements PopupWindow.OnDismissListener {
    public final YouMoreListFragment fragment;

    public YouMoreDismissListener(YouMoreListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onDismiss() {
        // Requires the fragment to be attached, since getActivity() is null otherwise.
        WindowManager.LayoutParams lp = fragment.getActivity().getWindow().getAttributes();
        lp.alpha = 1f;
        // The edited attributes take effect only when they are passed back through setAttributes.
        fragment.getActivity().getWindow().setAttributes(lp);
    }
}
