/*
 * Resets the activity window's alpha to 1 when the sub-fragment's popup is dismissed.
 */
package app.listener2;

import android.view.WindowManager;
import android.widget.PopupWindow;

import com.zq.huolient.longvideo.YouSubSubFragment;

public class YouSubDismissListener implements PopupWindow.OnDismissListener {
    public final YouSubSubFragment fragment;

    public YouSubDismissListener(YouSubSubFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onDismiss() {
        // The fragment must be attached, and the changed attributes apply only after
        // setAttributes.
        WindowManager.LayoutParams lp = fragment.getActivity().getWindow().getAttributes();
        lp.alpha = 1f;
        fragment.getActivity().getWindow().setAttributes(lp);
    }
}
