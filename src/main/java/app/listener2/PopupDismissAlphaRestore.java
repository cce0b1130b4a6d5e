/*
 * Restores full opacity to the window when a popup shown from a YouVideoListView closes. The
 * window comes from the view's context, which must be an Activity, or the cast throws
 * ClassCastException.
 */
package app.listener2;

import android.app.Activity;
import android.view.WindowManager;
import android.widget.PopupWindow;

import com.zq.huolient.longvideo.YouVideoListView;

public class PopupDismissAlphaRestore implements PopupWindow.OnDismissListener {
    public final YouVideoListView listView;

    public PopupDismissAlphaRestore(YouVideoListView listView) {
        this.listView = listView;
    }

    @Override
    public void onDismiss() {
        // Setting alpha on lp takes effect only once setAttributes applies it on the next line.
        WindowManager.LayoutParams lp = ((Activity) listView.getContext()).getWindow().getAttributes();
        lp.alpha = 1f;
        ((Activity) listView.getContext()).getWindow().setAttributes(lp);
    }
}
