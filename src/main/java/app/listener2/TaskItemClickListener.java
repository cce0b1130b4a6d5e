/*
 * Routes a tapped task row by its id: "-1" opens the share screen, "-2" shows the invite dialog,
 * and any other task opens its URL.
 */
package app.listener2;

import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.zq.huolient.beans.TaskItemBean;
import com.zq.huolient.homeui.ShareActivity;
import com.zq.huolient.longvideo.TaskFragment;

public class TaskItemClickListener implements BaseQuickAdapter.OnItemClickListener {
    public final TaskFragment taskFragment;

    public TaskItemClickListener(TaskFragment taskFragment) {
        this.taskFragment = taskFragment;
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // Reads from the fragment's taskList rather than the adapter, so the clicked position must
        // index that list.
        TaskItemBean bean = taskFragment.taskList.get(position);
        if ("-1".equals(bean.getId())) {
            ShareActivity.launch(taskFragment.getActivity());
        } else if("-2".equals(bean.getId())){
            taskFragment.showInviteDialog();
        } else {
            taskFragment.openUrl(bean.getUrl());
        }

    }
}
