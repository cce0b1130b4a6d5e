/*
 * Lists unfinished download tasks in a RecyclerView, under a header whose buttons start or pause
 * every task at once or clear the list after a confirmation. reloadTasks refills the one
 * downloadTasks list in place each time the fragment becomes visible to the user, and the adapter
 * renders that same list. Each row, and the header label, reads the current state from
 * VideoDownloadManager's task info while it is bound, so the rows stay current only through
 * rebinding. RxBus callbacks for download state and progress are held from onCreateView to
 * onDestroyView. Static helpers expose fields and private methods to code that holds a fragment
 * reference.
 */
package com.zq.huolient.longvideo;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.blankj.rxbus.RxBus;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zq.huolient.R;
import com.zq.huolient.globalstatic.BaseFragment;
import com.zq.messageui.activity.PlayerActivity;

import app.common.ui.CommonUtils;
import app.listener2.DeleteTaskConfirmListener;
import app.listener2.DialogDismissListener;
import app.listener2.VideoDownloadManager;
import app.listener2.DownloadTaskInfo;
import app.listener2.DownloadingDeleteAllListener;
import app.listener2.DownloadingClearDismissListener;
import app.listener2.DownloadingRefreshBusCallback;

import download.DownloadControl;
import download.DownloadInfo;
import download.DownloadState;
import download.model.DownloadTask;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class DownloadingFragment extends BaseFragment implements View.OnClickListener {

    public View spareView;
    public View headerView;
    /**
     * Root view inflated by the first onCreateView and returned unchanged by later calls.
     */
    public View rootViewCache;
    public TextView operationText;
    public ImageView operationIcon;

    /**
     * Null until the first onCreateView, which is why reloadTasks checks it before notifying.
     */
    public DownloadAdapter adapter;

    public RecyclerView recyclerView;

    /**
     * The adapter is built on this same instance, so it is only changed in place with clear and
     * add, never replaced, until onDestroy sets it to null.
     */
    public List<DownloadTask> downloadTasks = new ArrayList<>();

    /**
     * Returns the live list the adapter renders, so changes made through it show up on the next
     * notify.
     */
    public static List<DownloadTask> getTasks(DownloadingFragment fragment) {
        return fragment.downloadTasks;
    }

    public static DownloadAdapter getAdapter(DownloadingFragment fragment) {
        return fragment.adapter;
    }

    public static void refreshHeader(DownloadingFragment fragment) {
        fragment.updateHeader();
    }

    public static Context getActivityContext(DownloadingFragment fragment) {
        return fragment.getActivity();
    }

    public static Context getFragmentContext(DownloadingFragment fragment) {
        return fragment.getContext();
    }

    /**
     * Can be called from any thread, because the header update and the full rebind are posted to
     * the UI thread through getActivity(), which needs the fragment to be attached.
     */
    public static void postRefresh(DownloadingFragment fragment) {
        fragment.refreshOnUiThread();
    }

    /**
     * True when every listed task is completed, running or queued, and also true for an empty
     * list. Example: tasks in RUNNING, COMPLETED and PAUSED give false at the third task.
     */
    private boolean isAllActive() {
        for (DownloadTask task : downloadTasks) {
            final DownloadTaskInfo info = VideoDownloadManager.getInstance()
                    .getTaskInfo(task.getId());

            if (info.getState() != DownloadState.COMPLETED
                    && info.getState() != DownloadState.RUNNING
                    && info.getState() != DownloadState.QUEUED) {
                return false;
            }
        }

        return true;
    }

    private void refreshOnUiThread() {
        getActivity().runOnUiThread(() -> {
            updateHeader();
            adapter.notifyDataSetChanged();
        });
    }

    /**
     * Rebuilds the list from every download the manager knows. Example: a task with total 100 and
     * downloaded 100 is skipped, while one with total 100 and downloaded 40 is kept if its url and
     * video id are set.
     */
    private void reloadTasks() {
        final List<DownloadTask> allTasks = VideoDownloadManager.getAllDownloads();
        // Cleared in place rather than reassigned, so the adapter keeps the same list reference.
        downloadTasks.clear();

        for (DownloadTask task : allTasks) {
            // Drops a task once its total is positive and its downloaded bytes reach it. A task with
            // total 0 is never dropped by this check.
            if (task.getTotalBytes() > 0
                    && task.getDownloadedBytes() >= task.getTotalBytes()) {
                continue;
            }

            // Only tasks with both url and video id non-empty are listed; these are the values
            // prepareDownload later needs.
            if (!TextUtils.isEmpty(task.getUrl())
                    && !TextUtils.isEmpty(task.getVideoId())){
                downloadTasks.add(task);
            }
        }

        // Safe to call before the view exists, because updateHeader returns early while headerView
        // is null.
        updateHeader();

        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    private void unregisterBus() {
        RxBus.getDefault().unregister(this);
    }

    /**
     * The header is shown only while at least one task is listed. Its label uses the same
     * isAllActive test as onClick, so the label names the action that a tap performs.
     */
    private void updateHeader() {
        if (headerView == null) {
            return;
        }

        if (downloadTasks.size() > 0) {
            if (headerView.getVisibility() != View.VISIBLE) {
                headerView.setVisibility(View.VISIBLE);
            }

            if (isAllActive()) {
                operationIcon.setImageResource(R.mipmap.list_icon_pause);
                operationText.setText(R.string.download_pause_all);
            }
            else {
                operationIcon.setImageResource(R.mipmap.list_icon_download);
                operationText.setText(R.string.download_start_all);
            }
        }
        else {
            if (headerView.getVisibility() == View.VISIBLE) {
                headerView.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Runs on every onCreateView, including the cached-root path, and is balanced by unregisterBus
     * in onDestroyView. Each topic gets its own callback instance.
     */
    public void subscribeToBus() {
        RxBus.getDefault().subscribe(this, "download_state", new DownloadingRefreshBusCallback(this));
        RxBus.getDefault().subscribe(this, "download_progress", new DownloadingRefreshBusCallback(this));
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();

        if (R.id.download_operation == id) {
            if (isAllActive()) {
                // Pauses only running or queued tasks. Completed tasks stay as they are.
                for (DownloadTask task : downloadTasks) {
                    DownloadTaskInfo info = VideoDownloadManager.getInstance().getTaskInfo(task.getId());
                    if (info.getState() == DownloadState.RUNNING
                            || info.getState() == DownloadState.QUEUED) {
                        DownloadControl.pause(task.getId());
                    }
                }
            }
            else {
                // UNKNOWN tasks are started from scratch with prepareDownload, using the url and
                // video id that reloadTasks required to be non-empty. Paused, failed and cancelled
                // tasks restart by id. Running, queued and completed tasks are left alone.
                for (DownloadTask task : downloadTasks) {
                    DownloadTaskInfo info = VideoDownloadManager.getInstance().getTaskInfo(task.getId());
                    if (info.getState() == DownloadState.UNKNOWN) {
                        VideoDownloadManager.getInstance().prepareDownload(
                                task.getUrl(),
                                task.getVideoId(),
                                task.getFormatId()
                        );
                    }
                    else if (info.getState() == DownloadState.PAUSED
                            || info.getState() == DownloadState.FAILED
                            || info.getState() == DownloadState.CANCELLED){
                        VideoDownloadManager.getInstance().startTask(task.getId());
                    }
                }
            }
        }
        else if (R.id.download_clear == id) {
            // Clearing needs confirmation. The OK and Cancel handlers are separate listener
            // objects that are given this fragment.
            new AlertDialog.Builder(getActivity()).setMessage(R.string.download_clear_task_waring)
                    .setPositiveButton(android.R.string.ok,
                            new DownloadingDeleteAllListener(this))
                    .setNegativeButton(android.R.string.cancel,
                            new DownloadingClearDismissListener(this))
                    .create()
                    .show();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // After the first call the cached root is returned as is, so inflation and adapter creation
        // happen only once per instance. The bus, dropped in onDestroyView, is subscribed again.
        if (rootViewCache != null) {
            subscribeToBus();
            return rootViewCache;
        }

        final Context context = getContext();

        rootViewCache = inflater.inflate(R.layout.fragment_downloading, container, false);
        headerView = rootViewCache.findViewById(R.id.download_header);
        operationText = rootViewCache.findViewById(R.id.download_operation_text);
        operationIcon = rootViewCache.findViewById(R.id.download_operation_icon);
        recyclerView = rootViewCache.findViewById(R.id.download_recycler_view);

        rootViewCache.findViewById(R.id.download_operation).setOnClickListener(this);
        rootViewCache.findViewById(R.id.download_clear).setOnClickListener(this);

        // Vertical list with a divider that matches the layout manager's orientation.
        final LinearLayoutManager layoutManager = new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false);
        final DividerItemDecoration itemDecoration = new DividerItemDecoration(context, layoutManager.getOrientation());

        recyclerView.addItemDecoration(itemDecoration);
        recyclerView.setLayoutManager(layoutManager);

        // Created after the list field exists, because the constructor passes downloadTasks to the
        // base adapter as its data.
        adapter = new DownloadAdapter();
        recyclerView.setAdapter(adapter);

        // The list may still be empty here; it is filled when setUserVisibleHint reports the
        // fragment as visible.
        updateHeader();
        subscribeToBus();
        return rootViewCache;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        downloadTasks.clear();
        downloadTasks = null;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Pairs with subscribeToBus so that a recreated view does not add a second subscription.
        unregisterBus();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);

        // Reloads on every switch to visible. The call can come before onCreateView; the
        // headerView and adapter null checks then skip the UI steps.
        if (isVisibleToUser) {
            reloadTasks();
        }
    }

    /**
     * Both static helpers act by task id: resume goes through VideoDownloadManager.startTask and
     * pause through DownloadControl.pause.
     */
    public static void requestResume(DownloadingFragment fragment, int id) {
        fragment.resumeTask(id);
    }

    public static void requestPause(DownloadingFragment fragment, int id) {
        fragment.pauseTask(id);
    }

    private boolean isMp4Task(DownloadTask task) {
        return task.getFileName().endsWith(".mp4");
    }

    private void pauseTask(int id) {
        DownloadControl.pause(id);
    }

    private void resumeTask(int id) {
        VideoDownloadManager.getInstance().startTask(id);
    }

    /**
     * Row adapter over the fragment's downloadTasks. Sizes, progress and labels are recomputed
     * from the manager on each bind.
     */
    public class DownloadAdapter extends BaseQuickAdapter<DownloadTask, BaseViewHolder> {
        public final DownloadingFragment fragment = DownloadingFragment.this;

        public DownloadAdapter() {
            super(R.layout.layout_downloading_list_item, DownloadingFragment.getTasks(DownloadingFragment.this));
            setEmptyView(CommonUtils.createTipView(DownloadingFragment.this.getContext(), "当前无任务"));
        }

        @Override
        public void convert(BaseViewHolder helper, DownloadTask item) {
            ImageView picView = helper.getView(R.id.pic);
            TextView nameView = helper.getView(R.id.download_name);
            TextView sizeView = helper.getView(R.id.download_size);
            TextView statusView = helper.getView(R.id.download_status);
            ProgressBar progressBar = helper.getView(R.id.progressBar);
            View closeView = helper.getView(R.id.download_close);

            // Rows are recycled, so progress is reset before binding. A maximum of 100 matches the
            // percentage computed below.
            progressBar.setMax(100);
            progressBar.setProgress(0);

            // Loads the task's picture, with a fallback cover derived from the video id.
            CommonUtils.loadImageWithPlaceholder(getActivityContext(DownloadingFragment.this), item.getPicUrl(),
                    CommonUtils.getYouCoverUrl(getFragmentContext(DownloadingFragment.this), item.getVideoId()), picView);

            // Position captured at bind time and passed to the delete-confirm listener along with
            // the item.
            final int position = helper.getAdapterPosition();

            closeView.setOnClickListener(v -> {
                new AlertDialog.Builder(DownloadingFragment.this.getActivity())
                        .setMessage(R.string.download_remove_task_waring)
                        .setPositiveButton(android.R.string.ok,
                                new DeleteTaskConfirmListener(this, item, position))
                        .setNegativeButton(android.R.string.cancel,
                                new DialogDismissListener(this))
                        .create()
                        .show();
            });

            // When the output file already exists, a tap opens PlayerActivity with the local path
            // as the "url" extra. Otherwise the tap acts on the current download state.
            statusView.setOnClickListener(v -> {
                final String path = VideoDownloadManager.getFilePath(item);

                if (new File(path).exists()) {
                    Intent intent = new Intent(DownloadingFragment.this.getActivity(), PlayerActivity.class);
                    intent.putExtra("url", path);
                    DownloadingFragment.this.startActivity(intent);
                }
                else {
                    final DownloadTaskInfo info = VideoDownloadManager.getInstance().getTaskInfo(item.getId());

                    // Branches on the ordinal of the download status
                    switch (info.getState().ordinal()) {
                        // The case values follow DownloadState's declaration order, so reordering
                        // that enum changes behavior. Ordinal 1 pauses, 2 and 5 resume by id, 4
                        // and 6 start again with prepareDownload, and any other ordinal does
                        // nothing.
                        case 1:
                            pauseTask(item.getId());
                            break;
                        case 2:
                        case 5:
                            resumeTask(item.getId());
                            break;
                        case 4:
                        case 6:
                            VideoDownloadManager.getInstance().prepareDownload(
                                    item.getUrl(),
                                    item.getVideoId(),
                                    item.getFormatId());
                            break;
                        default:
                            break;
                    }
                }
            });

            nameView.setText(item.getFileName());

            // Live progress from the manager is used when present. Otherwise the bytes stored on
            // the task are used.
            final DownloadInfo downloadInfo = VideoDownloadManager.getInstance()
                    .getTaskInfo(item.getId()).getProgress();

            if (downloadInfo != null) {
                // Update size
                sizeView.setText(String.format(Locale.US, "%.1fMB",
                        downloadInfo.totalBytes / (1024f * 1024f)));

                // Update progress
                int progress = (int) ((float) downloadInfo.currentBytes / downloadInfo.totalBytes * 100f);
                progressBar.setProgress(progress);
            }
            else {
                // Update size
                if (item.getTotalBytes() == 0) {
                    sizeView.setText(R.string.download_unknown);
                    progressBar.setProgress(0);
                }
                else {
                    sizeView.setText(String.format(Locale.US, "%.1fMB",
                            item.getTotalBytes() / (1024f * 1024f)));

                    // Update progress
                    int progress = (int) ((float) item.getDownloadedBytes() / item.getTotalBytes() * 100f);
                    progressBar.setProgress(progress);
                }
            }

            // An existing output file always shows the play label, whatever the state. Otherwise
            // the label is picked by ordinal, and an ordinal with no case, such as 4, leaves the
            // text unchanged.
            final String path = VideoDownloadManager.getFilePath(item);
            if (new File(path).exists()) {
                statusView.setText("播放");
            }
            else {
                final DownloadTaskInfo info = VideoDownloadManager.getInstance().getTaskInfo(item.getId());

                // Branches on the ordinal of the download status
                switch (info.getState().ordinal()) {
                    case 0:
                        statusView.setText(R.string.download_wait);
                        break;
                    case 1:
                        statusView.setText(R.string.download_pause);
                        break;
                    case 2:
                        statusView.setText(R.string.download_resume);
                        break;
                    case 3:
                        statusView.setText("播放");
                        break;
                    case 5:
                        statusView.setText(R.string.download_retry);
                        break;
                    case 6:
                        statusView.setText(R.string.label_download);
                        break;
                    case 7:
                        statusView.setText("准备中");
                        break;
                    default:
                        break;
                }
            }
        }
    }
}
