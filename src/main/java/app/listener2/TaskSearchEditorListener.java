/*
 * Starts a fresh task search when the search action or Enter is used in the search box, then hides
 * the keyboard.
 */
package app.listener2;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import com.zq.huolient.longvideo.TaskFragment;

import app.common.ui.KeyboardUtils;

public class TaskSearchEditorListener implements TextView.OnEditorActionListener {
    public final TaskFragment taskFragment;

    public TaskSearchEditorListener(TaskFragment taskFragment) {
        this.taskFragment = taskFragment;
    }

    @Override
    public boolean onEditorAction(TextView textView, int actionId, KeyEvent keyEvent) {

        //按下搜索按钮，或者是enter键时
        if (keyEvent == null && actionId != EditorInfo.IME_ACTION_SEARCH) return false;
        // A null keyEvent only gets here with the search action, so the || stops before
        // getKeyCode() is called on null.
        if (actionId == EditorInfo.IME_ACTION_SEARCH || keyEvent.getKeyCode() == KeyEvent.KEYCODE_ENTER) {
            // Enter sends a down and an up event; acting on up only searches once, while returning
            // true consumes both.
            if (keyEvent == null || keyEvent.getAction() == KeyEvent.ACTION_UP) {
                taskFragment.loadTasks(true);
                KeyboardUtils.hideKeyboard(taskFragment.getContext(), taskFragment.searchEditText);
            }
            return true;

        }
        return false;
    }
}
