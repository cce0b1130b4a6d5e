/*
 * Drives the download manager screen end to end. downloads() seeds two tasks through the same hub
 * the player uses, leaving one video finished and one paused with a partial temp file.
 * openManager() logs in, turns the main pager to its third page and taps the grid entry to reach
 * the activity. Each test then works on the downloading fragment or, through downloaded(), on the
 * second page. row() and confirm() let it act on a single list row and accept the dialog that
 * every delete or clear raises. Assertions check the visible text, the files under
 * AppConfig.downloadDir and the task store together.
 */
package app.jobs;

import app.AppRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.support.v4.view.ViewPager;
import android.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.zq.huolient.R;
import com.zq.huolient.homeui.MainActivity;
import com.zq.huolient.longvideo.DownloadActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;

import app.common.ui.AppConfig;
import app.listener2.VideoDownloadManager;
import download.DownloadControl;
import download.core.DownloadManager;

/** L9 download manager: the downloading tab and the downloaded tab. */
public class DownloadManagerTest extends AppRunner {
    /**
     * The two episode titles are also the file name stems: the finished file is DONE + "_18.mp4",
     * and the paused one stays as PAUSED + "_22.mp4.temp" until it completes.
     */
    static final String DONE = "街舞入门教学 第2集", PAUSED = "街舞入门教学 第3集";

    /** Downloads as the player's dialog does: lv02 360p to the end, lv03 720p paused part way. */
    void downloads() throws Exception {
        // Capping the fake server's rate keeps lv03 from finishing within the wait before its
        // pause, so the final assertion can find a non-empty temp file.
        server.bytesPerSecond = 60 * 1024;
        VideoDownloadManager hub = VideoDownloadManager.getInstance();
        hub.addDownloadTask("lv02", "18", AppConfig.downloadDir, DONE + "_18.mp4", "", 655, "UCdance01", "街舞工作室", DONE);
        hub.addDownloadTask("lv03", "22", AppConfig.downloadDir, PAUSED + "_22.mp4", "", 701, "UCdance01", "街舞工作室", PAUSED);
        run(1500);
        // The pause goes through the task id the hub holds for the (video, quality) pair "lv03",
        // "22"; lv02 keeps running.
        DownloadControl.pause(hub.getTaskId("lv03", "22"));
        // Polls at most 100 times, waiting 300 each time, for lv02's finished file, so a slow run
        // stops waiting instead of hanging; the loop itself does not fail if the file never
        // appears.
        for (int i = 0; i < 100 && !new File(AppConfig.downloadDir, DONE + "_18.mp4").exists(); i++) {
            run(300);
        }
        assertTrue(new File(AppConfig.downloadDir, PAUSED + "_22.mp4.temp").length() > 0);
    }

    /** The member opens the download manager from the more grid. */
    DownloadActivity openManager() throws Exception {
        login("13800000001");
        MainActivity main = startApp();
        ((ViewPager) main.findViewById(R.id.viewpager)).setCurrentItem(2);
        run(500);
        tap(main.getWindow().getDecorView(), "下载\n管理");
        return next(DownloadActivity.class);
    }

    /**
     * Climbs from the view showing the text to the child sitting directly under a RecyclerView,
     * which is the whole row, so callers can look up that row's own buttons by id. The text must
     * be inside a RecyclerView; otherwise the climb leaves the view tree.
     */
    static View row(View list, String text) {
        View row = find(list, text);
        while (!(row.getParent() instanceof RecyclerView)) {
            row = (View) row.getParent();
        }
        return row;
    }

    /** Turns to the downloaded tab and returns its view. */
    View downloaded(DownloadActivity manager) throws Exception {
        manager.viewPager.setCurrentItem(1);
        run(500);
        return manager.downloadedFragment.getView();
    }

    /**
     * Accepts the most recently shown AlertDialog, so it has to follow directly after the click
     * that raised the confirmation.
     */
    void confirm() throws Exception {
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        run(500);
    }

    @Test
    public void theDownloadingTabPausesStartsAndDeletes() throws Exception {
        downloads();
        DownloadActivity manager = openManager();
        View tab = manager.downloadingFragment.getView();
        // Rows are matched by file name; the paused task reads 继续, and the finished DONE task is
        // not listed on this tab at all.
        TextView status = row(tab, PAUSED + "_22.mp4").findViewById(R.id.download_status);
        assertEquals("继续", status.getText().toString());
        assertFalse(texts(tab).contains(DONE));
        TextView all = tab.findViewById(R.id.download_operation_text);
        assertEquals("全部开始", all.getText().toString());

        // The header button acts on every task: from all paused it starts them (the row shows 暂停
        // and the header 全部暂停), and a second tap pauses them again.
        click(tab.findViewById(R.id.download_operation));
        run(500);
        assertEquals("暂停", status.getText().toString());
        assertEquals("全部暂停", all.getText().toString());
        click(tab.findViewById(R.id.download_operation));
        assertEquals("继续", status.getText().toString());

        // a tap on the row's state resumes it
        click(status);
        assertEquals("暂停", status.getText().toString());

        // Deleting a row has to remove its list entry, its partial .temp file and the task record,
        // and all three are checked.
        click(row(tab, PAUSED + "_22.mp4").findViewById(R.id.download_close));
        confirm();
        assertFalse(texts(tab).contains(PAUSED));
        assertFalse(new File(AppConfig.downloadDir, PAUSED + "_22.mp4.temp").exists());
        assertEquals(null, DownloadManager.findTask("lv03", "22"));
    }

    @Test
    public void clearEmptiesTheDownloadingTab() throws Exception {
        downloads();
        DownloadActivity manager = openManager();
        View tab = manager.downloadingFragment.getView();
        // Clear removes unfinished tasks only; the finished DONE file must still exist afterwards.
        click(tab.findViewById(R.id.download_clear));
        confirm();
        assertTrue(texts(tab).contains("当前无任务"));
        assertEquals(null, DownloadManager.findTask("lv03", "22"));
        // the finished download stays
        assertTrue(new File(AppConfig.downloadDir, DONE + "_18.mp4").exists());
    }

    @Test
    public void theDownloadedTabPlaysAndDeletesSelectedVideos() throws Exception {
        downloads();
        DownloadActivity manager = openManager();
        // The downloaded tab counts only the finished video, so it shows one video and no paused
        // title.
        View tab = downloaded(manager);
        assertTrue(texts(tab).contains("共1个视频"));
        assertFalse(texts(tab).contains(PAUSED));

        // Tapping a finished row starts the player with the local file's path as its url extra.
        click(row(tab, DONE));
        assertEquals(new File(AppConfig.downloadDir, DONE + "_18.mp4").getPath(),
                shadowOf(app).getNextStartedActivity().getStringExtra("url"));

        // The order matters: enter edit mode, then select all (the label flips to 取消全选), then
        // delete and confirm, which also removes the file on disk.
        click(tab.findViewById(R.id.download_manager));
        click(tab.findViewById(R.id.download_select));
        assertEquals("取消全选", ((TextView) tab.findViewById(R.id.download_select)).getText().toString());
        click(tab.findViewById(R.id.download_delete));
        confirm();
        assertFalse(texts(tab).contains(DONE));
        assertFalse(new File(AppConfig.downloadDir, DONE + "_18.mp4").exists());
    }

    @Test
    public void aDownloadThatFinishesDuringEditModeCanBeSelected() throws Exception {
        downloads();
        DownloadActivity manager = openManager();
        View tab = downloaded(manager);
        // Edit mode is entered while only DONE is listed; the rest of the test checks that a task
        // finishing later can still be selected.
        click(tab.findViewById(R.id.download_manager));

        manager.viewPager.setCurrentItem(0);
        run(500);
        // Resumes the paused task from its row, then polls for its final file with the same
        // bounded loop as downloads().
        click(row(manager.downloadingFragment.getView(), PAUSED + "_22.mp4").findViewById(R.id.download_status));
        for (int i = 0; i < 100 && !new File(AppConfig.downloadDir, PAUSED + "_22.mp4").exists(); i++) {
            run(300);
        }
        // The returned view is not needed, because tab already points at this fragment's view; the
        // call only turns the pager back.
        downloaded(manager);
        frames(manager, 100);
        assertTrue(texts(tab).contains(PAUSED));
        // Select all must now cover both videos, so a single delete empties the tab.
        click(tab.findViewById(R.id.download_select));
        click(tab.findViewById(R.id.download_delete));
        confirm();
        assertFalse(texts(tab).contains(PAUSED));
        assertFalse(texts(tab).contains(DONE));
    }
}
