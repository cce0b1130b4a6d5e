/*
 * Dismisses the soft keyboard whenever the task list scrolls, once the search field exists.
 */
package app.listener2;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;

import com.zq.huolient.longvideo.TaskFragment;

import app.common.ui.KeyboardUtils;

public class TaskScrollListener extends RecyclerView.OnScrollListener {
    public final TaskFragment taskFragment;

    public TaskScrollListener(TaskFragment taskFragment) {
        super();
        this.taskFragment = taskFragment;
    }

    @Override
    public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
        if (taskFragment.searchEditText != null) {
            // Moving focus to the list takes it from the search field before the keyboard is
            // hidden; this runs on every scroll step.
            taskFragment.recyclerView.requestFocus();
            KeyboardUtils.hideKeyboard(taskFragment.getContext(), taskFragment.searchEditText);
        }
    }

    @Override
    public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {

    }
}
