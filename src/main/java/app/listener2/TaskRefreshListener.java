/*
 * Maps pull distance on the task screen onto its refresh header and, when the pull triggers a
 * refresh, starts the header animation and reloads tasks.
 */
package app.listener2;

import com.zq.huolient.R;
import com.zq.huolient.base.SuperSwipeRefreshLayout;
import com.zq.huolient.longvideo.TaskFragment;

public class TaskRefreshListener implements SuperSwipeRefreshLayout.OnPullRefreshListener {
    public final TaskFragment taskFragment;

    public TaskRefreshListener(TaskFragment taskFragment) {
        this.taskFragment = taskFragment;
    }

    @Override
    public void onPullDistance(int distance) {
        float percent = (float) distance / taskFragment.getResources().getDimensionPixelSize(R.dimen.pull_refresh_header_height);
        // At the full header height percent is (1-0.3)/0.7 = 1; at 30% it is 0, and shorter pulls
        // go negative.
        percent = (percent - 0.3f) / (1f - 0.3f);//progress starts after 30% of the header height
        taskFragment.refreshHeader.setPullProgress(0f, percent);
    }

    @Override
    public void onPullEnable(boolean b) {

    }

    @Override
    public void onRefresh() {
        taskFragment.refreshHeader.startRefreshing();
        taskFragment.loadTasks(true);
    }


}
