/*
 * Puts the TaskFragment host window back to alpha 1.0 when a popup window is dismissed.
 */
package app.listener2;

import android.view.WindowManager;
import android.widget.PopupWindow;

import com.zq.huolient.longvideo.TaskFragment;

public class TaskFragmentDismissListener implements PopupWindow.OnDismissListener {
    public final TaskFragment fragment;

    public TaskFragmentDismissListener(TaskFragment fragment) {
        this.fragment = fragment;
    }
    @Override
    public void onDismiss() {
        // Editing the returned params takes effect only once setAttributes pushes them back to the
        // window.
        WindowManager.LayoutParams lp = this.fragment.getActivity().getWindow().getAttributes();
        lp.alpha = 1.0F;
        this.fragment.getActivity().getWindow().setAttributes(lp);
    }
}
