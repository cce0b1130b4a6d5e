/*
 * Dismisses the search keyboard whenever the session list scrolls, as long as the fragment has a
 * search box.
 */
package app.listener;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;

import com.zq.huolient.homeui.SessionFragment;

import app.common.ui.KeyboardUtils;

public class SessionScrollListener extends RecyclerView.OnScrollListener {

    public final SessionFragment fragment;

    public SessionScrollListener(SessionFragment fragment) {
        super();
        this.fragment = fragment;
    }

    @Override
    public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
        if (SessionFragment.getSearchEdit(fragment) != null) {
            // Moving focus to the list first takes it off the search box, and then the keyboard
            // tied to that box is hidden. This runs on every scroll callback, whatever the values
            // of dx and dy.
            SessionFragment.getRecyclerView(fragment).requestFocus();
            KeyboardUtils.hideKeyboard(fragment.getContext(), SessionFragment.getSearchEdit(fragment));
        }
    }

    @Override
    public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
    }

}
