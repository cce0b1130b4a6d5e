/*
 * Passes each load-more request from the adapter to the task fragment's loadNextPage, which
 * decides what page to fetch.
 */
package app.listener2;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.zq.huolient.longvideo.TaskFragment;

/**
 * Adapter load-more hook. Hands paging to TaskFragment.loadNextPage.
 */
public class TaskLoadMoreListener implements BaseQuickAdapter.RequestLoadMoreListener {
    public final TaskFragment fragment;

    public TaskLoadMoreListener(TaskFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onLoadMoreRequested() {
        fragment.loadNextPage();
    }
}
