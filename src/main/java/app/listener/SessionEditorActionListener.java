/*
 * Runs a session search from the search box when the keyboard's search action or the Enter key is
 * used, reloading the sessions from the start and hiding the keyboard.
 */
package app.listener;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import com.zq.huolient.homeui.SessionFragment;

import app.common.ui.KeyboardUtils;

public class SessionEditorActionListener implements TextView.OnEditorActionListener {

    public final SessionFragment fragment;

    public SessionEditorActionListener(SessionFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean onEditorAction(TextView textView, int actionId, KeyEvent event) {
        // Without a key event only the keyboard's search action is handled.
        if (event == null && actionId != EditorInfo.IME_ACTION_SEARCH) {
            return false;
        }
        // 判断是否是“SEARCH”键或回车键
        if (actionId == EditorInfo.IME_ACTION_SEARCH || event.getKeyCode() == KeyEvent.KEYCODE_ENTER) {
            // Enter arrives as a key-down and then a key-up, so the reload runs only on the up, or
            // on a search action that carries no event, and therefore happens once. The down is
            // still consumed by returning true.
            if (event == null || event.getAction() == KeyEvent.ACTION_UP) {
                fragment.loadSessions(true);
                KeyboardUtils.hideKeyboard(fragment.getContext(), SessionFragment.getSearchEdit(fragment));
            }
            return true;
        }
        return false;
    }

}
