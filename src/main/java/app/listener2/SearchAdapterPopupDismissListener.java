/*
 * When a popup opened from the search result adapter is dismissed, restores the host activity's
 * window to full opacity. It reaches that activity through the adapter's fragment field.
 */
package app.listener2;

import android.view.WindowManager;
import android.widget.PopupWindow;

import com.zq.huolient.longvideo.YouSearchResultFragmentOld;

public class SearchAdapterPopupDismissListener implements PopupWindow.OnDismissListener {
    public final YouSearchResultFragmentOld.YouSearchResultAdapter adapter;

    public SearchAdapterPopupDismissListener(YouSearchResultFragmentOld.YouSearchResultAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onDismiss() {
        // The attributes are read, changed and then written back with setAttributes, because
        // changing alpha on the returned params alone does not update the window.
        WindowManager.LayoutParams params = adapter.fragment.getActivity().getWindow().getAttributes();
        params.alpha = 1.0f;
        adapter.fragment.getActivity().getWindow().setAttributes(params);
    }
}
