/*
 * Fills TaskFragment's task list adapter from a paged response. On a refresh it replaces the data
 * with the fragment's default tasks followed by the fetched items, then schedules
 * TaskListRefreshRunnable after 500 ms; otherwise it appends. Page size decides whether load-more
 * continues, and failure logs, schedules TaskListRetryRunnable and marks load-more as failed.
 */
package app.listener2;

import android.content.Context;

import com.zq.huolient.beans.BaseListBean;
import com.zq.huolient.beans.TaskItemBean;
import com.zq.huolient.longvideo.TaskFragment;

import app.api.ProgressObserver;
import app.util.AppUtils;

public class TaskListCallback extends ProgressObserver<BaseListBean<TaskItemBean>> {
    public final boolean refresh;
    public final TaskFragment fragment;

    public TaskListCallback(TaskFragment fragment, Context context, boolean refresh) {
        super(context);
        this.fragment = fragment;
        this.refresh = refresh;
    }

    @Override
    public void onSuccess(BaseListBean<TaskItemBean> bean) {
        // On refresh the default tasks come first, before the server list.
        if (this.refresh) {
            this.fragment.adapter.getData().clear();
            this.fragment.adapter.notifyDataSetChanged();
            this.fragment.adapter.getData().addAll(fragment.buildDefaultTasks());
            this.fragment.adapter.getData().addAll(bean.getList());
            this.fragment.adapter.notifyDataSetChanged();
            // 延迟关闭刷新布局
            AppUtils.postTarget(fragment.refreshHeader).postDelayed(new TaskListRefreshRunnable(this), 500);

        } else {
            this.fragment.adapter.addData(bean.getList());
        }
        // Exactly 30 items keeps load-more open; 12 items, for example, ends it with
        // loadMoreEnd(false).
        if (bean.getList().size() == 30) {
            this.fragment.adapter.loadMoreComplete();
        } else {
            this.fragment.adapter.loadMoreEnd(false);
        }
    }

    @Override
    public void onFailure(Throwable e, String msg) {
        AppUtils.logError("onError: e:", e, " msg:", msg, "mamz");
        AppUtils.postTarget(fragment.refreshHeader).postDelayed(new TaskListRetryRunnable(this), 500);
        this.fragment.adapter.loadMoreFail();
    }
}
