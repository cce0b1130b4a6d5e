package app.listener2;

import android.view.WindowManager;
import android.widget.PopupWindow;

import com.zq.huolient.longvideo.YouMoreNewSubFragment;

/**
 * Restores full opacity to the hosting activity's window when the subscribe popup closes, by
 * setting alpha back to 1.
 */
public class SubscribeDismissAlphaRestore implements PopupWindow.OnDismissListener {
    public final YouMoreNewSubFragment fragment;

    public SubscribeDismissAlphaRestore(YouMoreNewSubFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onDismiss() {
        WindowManager.LayoutParams lp = fragment.getActivity().getWindow().getAttributes();
        lp.alpha = 1f;
        // The change to lp only reaches the window through this setAttributes call.
        fragment.getActivity().getWindow().setAttributes(lp);
    }
}
