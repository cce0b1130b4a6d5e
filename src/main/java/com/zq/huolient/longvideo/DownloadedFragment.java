/*
 * Shows finished downloads in a two-column grid and lets the user play them, or delete them one at
 * a time or in bulk. Whenever the tab becomes visible, loadDownloads rebuilds the downloads list
 * from VideoDownloadManager, and the adapter reads its rows straight from that list. Edit mode,
 * entered from the manager button, swaps the header for a footer and keeps a selectedStates list
 * parallel to downloads, which the select and delete buttons act on. Deletion runs in listener
 * classes that receive this fragment, holder or adapter together with either the selected tasks or
 * a row position.
 */
package com.zq.huolient.longvideo;

import android.app.AlertDialog;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zq.huolient.R;
import com.zq.huolient.globalstatic.BaseFragment;
import com.zq.messageui.activity.PlayerActivity;

import app.listener2.DownloadedDeleteAllListener;
import app.listener2.DownloadedDeleteItemListener;
import app.listener2.DownloadedDismissListener;
import app.listener2.DownloadedAdapterDismissListener;
import app.listener2.DownloadedHolderDeleteListener;
import app.listener2.DownloadedHolderDismissListener;
import app.listener2.DownloadedItemClickListener;
import app.listener2.EditStateCallback;
import app.common.ui.CommonUtils;
import app.listener2.VideoDownloadManager;
import download.model.DownloadTask;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

public class DownloadedFragment extends BaseFragment implements View.OnClickListener, EditStateCallback {

    /**
     * Shared with the adapter, whose getItemCount and convert read it directly; in this class it
     * is cleared and refilled in place, never replaced.
     */
    public List<DownloadTask> downloads = new ArrayList<>();
    public RecyclerView recyclerView;
    public TextView summaryView;
    public View headerView;
    public View footerView;
    public View rootView;
    public TextView selectButton;

    /**
     * True between enterEditMode and exitEditMode; while it is set, the adapter shows checkboxes
     * and keeps selectedStates.
     */
    public boolean isEditMode;
    public View emptyView;

    public DownloadedAdapter adapter;

    /**
     * These static accessors let code outside this class read the list and call the private
     * enterEditMode.
     */
    public static List<DownloadTask> getDownloads(DownloadedFragment fragment) {
        return fragment.downloads;
    }

    public static void enterEditMode(DownloadedFragment fragment) {
        fragment.enterEditMode();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The inflated view is cached, so recreating the view returns the same tree and does not
        // rebuild the adapter.
        if (rootView != null) {
            return rootView;
        }

        rootView = inflater.inflate(R.layout.fragment_downloaded, container, false);
        headerView = rootView.findViewById(R.id.download_header);
        footerView = rootView.findViewById(R.id.download_footer);
        summaryView = (TextView) rootView.findViewById(R.id.download_summary);
        selectButton = (TextView) rootView.findViewById(R.id.download_select);

        recyclerView = (RecyclerView) rootView.findViewById(R.id.download_recycler_view);

        selectButton.setOnClickListener(this);
        rootView.findViewById(R.id.download_delete).setOnClickListener(this);
        rootView.findViewById(R.id.download_manager).setOnClickListener(this);

        // updateSummary here reflects whatever downloads holds at this point, which may still be
        // empty.
        recyclerView.setLayoutManager(new GridLayoutManager(getActivity(), 2));
        adapter = new DownloadedAdapter();
        recyclerView.setAdapter(adapter);
        updateSummary();

        return rootView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // The adapter reads this same list, so clearing it also empties the adapter's rows.
        downloads.clear();
    }

    /**
     * Keeps only finished tasks. A task is skipped when it has no file name, no video id, or fewer
     * downloaded bytes than total bytes.
     */
    private void loadDownloads() {
        List<DownloadTask> downloadTasks = VideoDownloadManager.getAllDownloads();
        downloads.clear();

        for (DownloadTask task: downloadTasks) {
            if (TextUtils.isEmpty(task.getFileName())) {
                continue;
            }

            // For example, a task with 5MB of 10MB downloaded is left out.
            if (task.getDownloadedBytes() < task.getTotalBytes()) {
                continue;
            }

            if (TextUtils.isEmpty(task.getVideoId())) {
                continue;
            }

            downloads.add(task);
        }

        updateSummary();

        // The list may have changed size while editing, so the selection is rebuilt to match it.
        if (isEditMode) {
            adapter.enableSelection();
        }

        // setUserVisibleHint can run before onCreateView, while the adapter is still null, so the
        // redraw is guarded.
        if (null != adapter) {
            adapter.notifyDataSetChanged();
        }
    }

    private void updateSummary() {
        // For the same reason, the summary is skipped while the views do not exist yet.
        if (summaryView == null) {
            return;
        }

        Resources resources = getResources();

        // The current count is passed as the format argument of the download_summary string.
        summaryView.setText(resources.getString(R.string.download_summary, downloads.size()));

        // The header shows only when there is at least one download and is hidden for an empty
        // list; visibility is touched only when it would change.
        boolean summaryVisible = downloads.size() > 0;
        if (summaryVisible) {
            if (headerView.getVisibility() != View.VISIBLE) {
                headerView.setVisibility(View.VISIBLE);
            }
        }
        else {
            if (headerView.getVisibility() == View.VISIBLE) {
                headerView.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void onClick(View v) {
        // Handles the three buttons wired in onCreateView: manager enters edit mode, delete asks
        // for confirmation, and select toggles select-all.
        int vid = v.getId();
        if (R.id.download_manager == vid) {
            enterEditMode();
        }
        else if (R.id.download_delete == vid) {
            showDeleteDialog();
        }
        else if (R.id.download_select == vid) {
            adapter.toggleSelectAll();
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);

        // Reloads every time the tab becomes visible, so downloads that finished while the other
        // tab was open appear when switching back.
        if (isVisibleToUser) {
            loadDownloads();
        }
    }

    private void showDeleteDialog() {
        // The selection is always empty outside edit mode, so the warning toast also shows then.
        List<DownloadTask> selectDownloads = adapter.getSelectedDownloads();
        int selectDownloadsLen = selectDownloads.size();
        if (selectDownloadsLen == 0) {
            Toast.makeText(getContext(), R.string.download_select_waring, Toast.LENGTH_SHORT).show();
            return;
        }

        // DownloadedDeleteAllListener gets a new list of the chosen tasks, built when the dialog
        // opens.
        AlertDialog dialog = new AlertDialog.Builder(getActivity())
                .setMessage(R.string.download_delete_waring)
                .setPositiveButton(android.R.string.ok, new DownloadedDeleteAllListener(this, selectDownloads))
                .setNegativeButton(android.R.string.cancel, new DownloadedDismissListener(this))
                .create();

        dialog.show();
    }

    private void enterEditMode() {
        // Repeated calls do nothing, so the selection is not reset while editing.
        if (isEditMode){
            return;
        }

        isEditMode = true;

        // The header stays hidden and the footer stays shown for the whole time editing lasts.
        headerView.setVisibility(View.GONE);
        footerView.setVisibility(View.VISIBLE);

        adapter.enableSelection();
    }

    public void exitEditMode() {
        if (!isEditMode) {
            return;
        }

        isEditMode = false;
        // updateSummary brings back the header that enterEditMode hid, provided there are
        // downloads.
        updateSummary();
        footerView.setVisibility(View.GONE);

        adapter.disableSelection();
    }

    /**
     * Has a side effect: when editing, it leaves edit mode and reports true, which lets
     * DownloadActivity.onBackPressed treat the back press as handled.
     */
    @Override
    public boolean isEditing() {
        if (isEditMode) {
            exitEditMode();
            return true;
        }
        return false;
    }

    /**
     * Holder that finds the row views and handles its own clicks; its fragment field exposes the
     * enclosing fragment to code that is given this holder.
     */
    public class DownloadViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        public final DownloadedFragment fragment = DownloadedFragment.this;

        public CheckBox checkBox;
        public ImageView thumbView;
        public TextView nameView;
        public TextView timestampView;
        public TextView sizeView;

        public View closeButton;

        public DownloadViewHolder(View itemView) {
            super(itemView);

            checkBox = (CheckBox) itemView.findViewById(R.id.download_checkbox);
            thumbView = (ImageView) itemView.findViewById(R.id.pic);
            nameView = (TextView) itemView.findViewById(R.id.download_name);
            timestampView = (TextView) itemView.findViewById(R.id.download_timestamp);
            sizeView = (TextView) itemView.findViewById(R.id.download_size);

            closeButton = itemView.findViewById(R.id.download_close);
            closeButton.setOnClickListener(this);

            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {

            // Out-of-range positions, such as the -1 given for a row no longer in the adapter, are
            // ignored by toggleItemSelection.
            int index = getAdapterPosition();

            if (v == itemView) {
                if (isEditMode) {
                    adapter.toggleItemSelection(index);
                    return;
                }

                //play file absolute path
                DownloadTask downloadTask = downloads.get(index);
                // Playback starts only if the file path resolved by VideoDownloadManager exists on
                // disk; otherwise the tap does nothing.
                String playUrl = VideoDownloadManager.getFilePath(downloadTask);
                File playFile = new File(playUrl);

                if (playFile.exists()) {
                    Intent intent = new Intent(getActivity(), PlayerActivity.class);
                    intent.putExtra("url", playUrl);
                    startActivity(intent);
                }
            }
            else if (R.id.download_close == v.getId()) {
                // The close button asks for confirmation; the delete listener gets this holder and
                // the row position read at click time.
                AlertDialog dialog = new AlertDialog.Builder(getActivity())
                        .setMessage(R.string.download_delete_waring)
                        .setPositiveButton(android.R.string.ok, new DownloadedHolderDeleteListener(this, index))
                        .setNegativeButton(android.R.string.cancel, new DownloadedHolderDismissListener(this))
                        .create();

                dialog.show();
            }
        }
    }

    /**
     * Adapter over the fragment's downloads list; its private selection methods can be called from
     * the fragment because this is an inner class.
     */
    public class DownloadedAdapter extends BaseQuickAdapter<DownloadTask, BaseViewHolder> {
        public final DownloadedFragment fragment = DownloadedFragment.this;

        public SimpleDateFormat dateFormat;
        public List<Boolean> selectedStates;

        public DownloadedAdapter() {
            super(R.layout.layout_downloaded_list_item_old, downloads);
            dateFormat = new SimpleDateFormat(getResources().getString(R.string.download_date_format), Locale.CHINA);
            // An empty list shows a tip view in place of rows.
            setEmptyView(CommonUtils.createTipView(DownloadedFragment.this.getContext(), "当前无资源"));
            setOnItemClickListener(new DownloadedItemClickListener(this, DownloadedFragment.this));
        }

        /**
         * Sizes selectedStates to the current row count with every entry false, sets the select
         * button to the select-all label, and redraws so the checkboxes appear.
         */
        private void enableSelection() {
            int count = getItemCount();

            // selectedStates runs parallel to downloads: entry i is the checked state of
            // downloads[i]. It is sized when edit mode starts and when the list is reloaded.
            selectedStates = new ArrayList<>(count);
            for (int i = 0; i < count; ++i) {
                selectedStates.add(false);
            }
            selectButton.setText(R.string.label_select_all);
            notifyDataSetChanged();
        }

        private void disableSelection() {
            // After this, selectedStates is null. convert reads it only in edit mode, so this must
            // run after isEditMode is cleared, as it does in exitEditMode.
            selectedStates.clear();
            selectedStates = null;
            notifyDataSetChanged();
        }

        /**
         * Collects the tasks whose flag is true, in list order; for example, flags false, true,
         * true return the second and third downloads.
         */
        private List<DownloadTask> getSelectedDownloads() {
            List<DownloadTask> results = new ArrayList<>();
            if (!isEditMode) {
                return results;
            }

            // This relies on selectedStates having the same length as the row count, which
            // enableSelection sets up.
            int count = getItemCount();
            for (int i = 0; i < count; ++i) {
                if (selectedStates.get(i)) {
                    results.add(downloads.get(i));
                }
            }

            return results;
        }

        /**
         * Returns false at the first unchecked entry.
         */
        private boolean isAllSelected() {
            for (boolean selected: selectedStates) {
                if (!selected) {
                    return false;
                }
            }

            return true;
        }

        private void toggleSelectAll() {
            // selectAll holds the new state. If any item is unselected, every item becomes
            // selected; if all were selected, all are cleared. An empty list counts as all
            // selected, so it is filled with false.
            boolean selectAll = !isAllSelected();
            Collections.fill(selectedStates, selectAll);

            if (selectAll) {
                selectButton.setText(R.string.label_select_none);
            }
            else {
                selectButton.setText(R.string.label_select_all);
            }

            notifyDataSetChanged();
        }

        /**
         * Keeps the label in step after a single toggle: select-none when every row is checked,
         * select-all otherwise.
         */
        private void updateSelectButtonText() {
            if (isAllSelected()) {
                selectButton.setText(R.string.label_select_none);
            } else {
                selectButton.setText(R.string.label_select_all);
            }
        }

        public void toggleItemSelection(int index) {
            if (index < 0 || index >= getItemCount()) {
                //do nothing;
                return;
            }

            selectedStates.set(index, !selectedStates.get(index));
            // Only this row is redrawn; the label is then recomputed because the toggle may
            // complete or break the all-selected state.
            notifyItemChanged(index);

            updateSelectButtonText();
        }

        @Override
        public void convert(BaseViewHolder holder, DownloadTask item) {
            CheckBox checkBox = (CheckBox) holder.getView(R.id.download_checkbox);
            ImageView thumbView = (ImageView) holder.getView(R.id.pic);
            TextView nameView = (TextView) holder.getView(R.id.download_name);
            TextView timestampView = (TextView) holder.getView(R.id.download_timestamp);
            TextView sizeView = (TextView) holder.getView(R.id.download_size);

            View closeButton = holder.getView(R.id.download_close);

            // The position is fixed when the row is bound, and the close button's delete listener
            // uses this stored index.
            final int index = holder.getAdapterPosition();

            CommonUtils.loadImageWithPlaceholder(getAppContext(),
                    item.getPicUrl(), CommonUtils.getYouCoverUrl(getAppContext(), item.getVideoId()), thumbView);

            //handle close button
            closeButton.setOnClickListener(v -> {
                AlertDialog dialog = new AlertDialog.Builder(getActivity())
                        .setMessage(R.string.download_delete_waring)
                        .setPositiveButton(android.R.string.ok, new DownloadedDeleteItemListener(this, index))
                        .setNegativeButton(android.R.string.cancel, new DownloadedAdapterDismissListener(this))
                        .create();

                dialog.show();
            });

            //sync-with ui, 控制checkbox的显示和设置值
            if (isEditMode) {
                // Visibility changes only when it differs; in edit mode the box shows the stored
                // flag for this position.
                if (checkBox.getVisibility() != View.VISIBLE) {
                    checkBox.setVisibility(View.VISIBLE);
                }

                checkBox.setChecked(selectedStates.get(index));
            }
            else {
                if (checkBox.getVisibility() == View.VISIBLE) {
                    checkBox.setVisibility(View.GONE);
                }
            }

            // Title, duration and size come from the task at the bound position.
            DownloadTask downloadItem = downloads.get(index);

            nameView.setText(downloadItem.getTitle());
            timestampView.setText(formatDuration(downloadItem.getDuration()));
            // Converts bytes to megabytes with one decimal, so 5,242,880 bytes gives "5.0MB"; the
            // US locale keeps the decimal separator a dot.
            sizeView.setText(String.format(Locale.US, "%.1fMB", downloadItem.getTotalBytes()/(1024f*1024f)));
        }

        /**
         * Formats seconds as h:mm:ss, m:ss or bare seconds; for example, 3725 gives "1:02:05", 125
         * gives "2:05" and 45 gives "45".
         */
        private String formatDuration(long totalSeconds) {
            StringBuilder builder = new StringBuilder();
            long seconds = totalSeconds % 60; //seconds

            long allMinutes = totalSeconds / 60;

            long hours = allMinutes / 60;
            long minutes = allMinutes % 60; //minutes

            if (hours > 0) {
                builder.append(hours).append(':').append(String.format("%02d", minutes)).append(':').append(String.format("%02d", seconds));
            }
            else if (minutes > 0) {
                builder.append(minutes).append(':').append(String.format("%02d", seconds));
            }
            else {
                builder.append(seconds);
            }

            return builder.toString();
        }

        @Override
        public int getItemCount() {
            // The row count comes directly from downloads, so it follows the in-place changes made
            // by loadDownloads.
            return downloads == null ? 0 : downloads.size();
        }
    }
}
