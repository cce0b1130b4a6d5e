/*
 * Lists the download formats of one video and drives the download of each. setSource stores the
 * video's base URL, id and title, then onRefreshClick shows the loading state and fetches the
 * formats through ApiClient with a DownloadFormatCallback that is handed this view. getContentView
 * builds a RecyclerView whose adapter is built over formatItems. Each row's state label is read
 * from VideoDownloadManager by task id, and tapping the label runs handleAction, which pauses,
 * restarts, enqueues or plays that format. subscribeEvents registers RxBus listeners for state and
 * progress events, and unsubscribeEvents drops them.
 */
package com.zq.huolient.longvideo;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import com.blankj.rxbus.RxBus;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zq.huolient.R;
import com.zq.huolient.beans.VideoFormatBean;
import com.zq.huolient.beans.VideoFormatItemBean;
import com.zq.messageui.activity.PlayerActivity;

import app.api.ApiClient;
import app.common.ui.AppConfig;
import app.common.ui.CommonUtils;
import app.listener2.DownloadFormatCallback;
import app.listener2.DownloadItemClickListener;
import app.listener2.VideoDownloadManager;
import app.listener2.DownloadRxBusCallback;
import app.listener2.DownloadRxBusProgressCallback;
import download.DownloadControl;
import download.DownloadInfo;
import download.DownloadState;
import download.task.DownloadIdUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class YouDownloadView extends RefreshView {

    public RecyclerView recyclerView;
    public LongVideoDownloadAdapter adapter;
    public ItemClickListener itemClickListener;
    /**
     * Read only by streamUrl, which joins it with the video id and a format id.
     */
    public String baseUrl;
    public String videoId;
    public String title;
    public String extraInfo;
    /**
     * The adapter created in getContentView is built over this list.
     */
    public List<VideoFormatItemBean> formatItems = new ArrayList<>();

    /**
     * Holds the cover, duration, channel and title of the video. filePath and both enqueue paths
     * in handleAction dereference it, so it must be set before a row is tapped.
     */
    public VideoFormatBean format;

    public YouDownloadView(Context context) {
        super(context);
        initView(context);
    }

    public YouDownloadView(Context context, AttributeSet set) {
        super(context, set);
        initView(context);
    }

    /**
     * These static helpers give callers holding this view a way into private members. setFormat
     * returns its argument so a caller can assign and use it in one expression.
     */
    public static VideoFormatBean setFormat(YouDownloadView view, VideoFormatBean format) {
        view.format = format;
        return format;
    }

    public static String stateTextOf(YouDownloadView view, VideoFormatItemBean bean) {
        return view.stateText(bean);
    }

    public static LongVideoDownloadAdapter getAdapter(YouDownloadView view) {
        return view.adapter;
    }

    public static int taskIdOf(YouDownloadView view, VideoFormatItemBean bean) {
        return view.taskId(bean);
    }

    public static void handleActionOf(YouDownloadView view, int position, DownloadState state) {
        view.handleAction(position, state);
    }

    public static void refreshListOf(YouDownloadView view) {
        view.refreshList();
    }

    private void reloadList() {
        refreshList();
    }

    public void refreshList() {
        // Nothing is notified while the adapter is not built yet or has no rows.
        if (adapter != null && adapter.getItemCount() > 0) {
            adapter.notifyDataSetChanged();
        }
    }

    public void subscribeEvents() {
        // Registers under the tags "download_state" and "download_progress", with each callback
        // handed this view.
        RxBus.getDefault().subscribe(this, "download_state", new DownloadRxBusCallback(this));
        RxBus.getDefault().subscribe(this, "download_progress", new DownloadRxBusProgressCallback(this));
    }

    public void unsubscribeEvents() {
        // Removes the subscriptions that RxBus holds under this view as subscriber.
        RxBus.getDefault().unregister(this);
    }

    @Override
    public View getContentView() {
        recyclerView = new RecyclerView(getContext());
        recyclerView.setOverScrollMode(RecyclerView.OVER_SCROLL_NEVER);
        recyclerView.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        // The adapter is created here, so adapter is null until the view's content is requested.
        adapter = new LongVideoDownloadAdapter(getContext(), formatItems);
        // This listener handles taps on a whole row. The state label gets its own click listener
        // in convert.
        adapter.setOnItemClickListener(new DownloadItemClickListener(this));
        recyclerView.setAdapter(adapter);
        return recyclerView;
    }

    public VideoFormatBean getFormat() {
        return format;
    }

    public void setOnItemClickListener(ItemClickListener l) {
        itemClickListener = l;
    }

    private String fileNameFor(String formatId) {
        // The title is decoded before use. A title "abc" with format id "22" gives "abc_22.mp4".
        // taskId and both enqueue paths in handleAction use this name.
        return CommonUtils.decodeUnicodeString(title) + "_"
            + formatId + ".mp4";
    }

    /**
     * Local file path of the downloaded video for the given format.
     */
    private String filePath(VideoFormatItemBean bean) {
        // Joins the download directory, the decoded title from format and the format id.
        // handleAction checks this file before playing it.
        return AppConfig.downloadDir
            + File.separator + CommonUtils.decodeUnicodeString(format.getTitle()) + "_"
            + bean.getFormat_id() + ".mp4";
    }


    /**
     * Returns the state text that should be displayed on the download item.
     */
    private String stateText(VideoFormatItemBean bean) {
        int taskId = taskId(bean);
        // The task state comes from VideoDownloadManager, looked up under the same id that
        // handleAction acts on.
        DownloadState state = VideoDownloadManager.getInstance().getTaskInfo(taskId).getState();
        // Label for each download state, selected by the state's ordinal
        switch (state.ordinal()) {
            case 0:
                return "等待中";

            case 1:
                return progressText(bean);

            case 2:
                return "继续";

            case 3:
                return "播放";

            case 4:
            // Ordinals 4 and 6 share one label. The default branch covers any ordinal past 7.
            case 6:
                return "下载";

            case 5:
                return "重试";

            case 7:
                return "准备中";

            default:
                return "下载";
        }
    }

    /**
     * Returns the progress percentage of the download item.
     */
    private String progressText(VideoFormatItemBean bean) {
        int taskId = taskId(bean);
        DownloadInfo info = VideoDownloadManager.getInstance().getTaskInfo(taskId).getProgress();
        // When there is no progress info, the row shows the same label as a fresh download.
        if (info != null) {
            // Multiplying by 100 before dividing keeps whole percents, and the division truncates:
            // 512 of 2048 bytes gives 25%. A totalBytes of 0 (size not known yet) gives 0%.
            long progress = info.totalBytes > 0 ? (info.currentBytes * 100L) / info.totalBytes : 0;
            return "" + progress + "%";
        } else {
            return "下载";
        }
    }

    private String streamUrl(String formatId) {
        // With base "B", id "V" and format "F", this yields "B/stream.php?video_id=V&format_id=F".
        return baseUrl + "/stream.php?video_id=" + videoId + "&format_id=" + formatId;
    }

    /**
     * Loads the available formats of the video.
     */
    public void setSource(String baseUrl, String videoId, String title) {
        // The fields are set before onRefreshClick because the fetch reads videoId.
        this.baseUrl = baseUrl;
        this.videoId = videoId;
        this.title = title;
        onRefreshClick();
    }

    @Override
    public void onRefreshClick() {
        showLoading();
        ApiClient.fetchVideoFormat(getContext().getApplicationContext(), videoId, new DownloadFormatCallback(this,getContext().getApplicationContext()));
    }

    /**
     * Performs the action that can be executed with the state of download
     * item.
     */
    private void handleAction(int position, DownloadState state) {
        // Positions outside the list are ignored, so getAdapterPosition's -1 for a detached row
        // does nothing.
        if (position < 0 || position >= adapter.getItemCount()) return;

        VideoFormatItemBean bean = adapter.getData().get(position);
        String size = bean.getFormat_note();
        // Drops the note's last character and parses the rest, so a note of "480x" gives 480. An
        // empty note throws StringIndexOutOfBoundsException, and a non-numeric rest throws
        // NumberFormatException.
        int size1 = Integer.valueOf(size.substring(0, size.length() - 1));
        if (size1 >= 1080) {
            // The cast needs this view to sit inside an Activity. When the check fails, nothing
            // else runs for the tap.
            if (!CommonUtils.checkVersionRequirement((Activity) getContext(), "只有年会员才能下载高清长视频。", 2)) {
                return;
            }
        }
        int taskId = taskId(bean);
        // The cases use the same ordinals that stateText maps to labels.
        switch (state.ordinal()) {
            case 1:
                DownloadControl.pause(taskId);
                break;
            case 2:
            case 5:
                VideoDownloadManager.getInstance().startTask(taskId);
                break;
            case 3:
                File file = new File(filePath(bean));
                // If the task reports state 3 but the file is gone, the format is enqueued again
                // and nothing is played.
                if (!file.exists()) {
                    VideoDownloadManager.getInstance().addDownloadTask(videoId,
                        bean.getFormat_id(),
                        AppConfig.downloadDir,
                        fileNameFor(bean.getFormat_id()),
                        format.getPic(),
                        format.getDuration(),
                        format.getChannel_id(),
                        format.getChannel_name(),
                        format.getTitle());
                    return;
                }

                // The player receives the local file path under the "url" extra.
                Intent intent = new Intent(getContext(), PlayerActivity.class);
                intent.putExtra("url",filePath(bean));
                getContext().startActivity(intent);
                break;
            case 4:
            case 6:
            case 7:
                VideoDownloadManager.getInstance().addDownloadTask(videoId,
                    bean.getFormat_id(),
                    AppConfig.downloadDir,
                    fileNameFor(bean.getFormat_id()),
                    format.getPic(),
                    format.getDuration(),
                    format.getChannel_id(),
                    format.getChannel_name(),
                    format.getTitle());
                break;
            default:
                break;
        }
    }

    private String getDownloadPath() {
        return AppConfig.downloadDir;
    }

    private int taskId(VideoFormatItemBean bean) {
        // Every task lookup in this class passes the same four inputs, built from videoId, the
        // format id, the download directory and fileNameFor.
        return DownloadIdUtils.createId(videoId,
            String.valueOf(bean.getFormat_id()),
            getDownloadPath(),
            fileNameFor(bean.getFormat_id()));
    }

    private VideoFormatItemBean findFormatItem(String formatId) {
        // Linear scan that returns the first bean with a matching format id, or null when none
        // matches.
        for (VideoFormatItemBean bean : formatItems) {
            if (bean.getFormat_id().equals(formatId)) return bean;
        }

        return null;
    }

    public interface ItemClickListener {
        void onItemClick(String format);
    }

    /**
     * The adapter is an inner class so convert can call the view's private taskId, stateText and
     * handleAction.
     */
    public class LongVideoDownloadAdapter extends BaseQuickAdapter<VideoFormatItemBean, BaseViewHolder> {

        public LongVideoDownloadAdapter(Context context, List<VideoFormatItemBean> datas) {
            super(R.layout.popup_long_video_download_item, datas);
        }

        @Override
        public void convert(final BaseViewHolder helper, VideoFormatItemBean bean) {
            TextView format = helper.getView(R.id.format);
            TextView type = helper.getView(R.id.type);
            TextView size = helper.getView(R.id.size);
            TextView downloadState = helper.getView(R.id.download_state);
            format.setText("mp4");
            type.setText(bean.getFormat_note());
            size.setText(bean.getFile_size());

            final int taskId = taskId(bean);
            // The state is read when the row is bound. The click passes that same state, so the
            // action matches the label until the row is bound again.
            final DownloadState state = VideoDownloadManager.getInstance().getTaskInfo(taskId).getState();
            downloadState.setText(stateText(bean));
            // The position is read at click time, not at bind time, so a row that has moved still
            // resolves to its current bean.
            downloadState.setOnClickListener(v -> handleAction(helper.getAdapterPosition(), state));
        }
    }
}
