/*
 * Tests the download list the long-video player shows for one video: its formats, the
 * annual-member gate on 1080p, and a download's states from 下载 through progress, pause, resume and
 * retry to 播放. openDownloads() logs in as 13800000001, opens the video by its title and returns
 * the list, and each format's row label is both the state shown and the button tapped to move on.
 * Several tests replace backend routes with server.on before opening, to feed an empty url, a
 * failing url, an unknown-size body or a failing format list.
 */
package app.jobs;

import app.AppRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.zq.huolient.R;
import com.zq.huolient.longvideo.LongVideoPlayerActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;

import app.common.ui.AppConfig;
import backend.BackendServer;

/** L8 download a video from the player's dialog: formats, the annual-member gate, the download states. */
public class VideoDownloadTest extends AppRunner {
    /**
     * Used to find the video on the home screen and as the prefix of downloaded file names.
     */
    static final String TITLE = "街舞入门教学 第2集";
    // the file_size the server lists for lv02's 720p format
    static final long SIZE_720P = 192 * 1024 + 655;
    LongVideoPlayerActivity player;

    /** The member opens the player on the video and taps its download button. */
    View openDownloads() throws Exception {
        login("13800000001");
        tap(startApp().getWindow().getDecorView(), TITLE);
        player = next(LongVideoPlayerActivity.class);
        click(player, R.id.player_download);
        // downloadView holds the format rows that label() and DownloadManagerTest.row search.
        return player.downloadView;
    }

    /**
     * The row's download_state view is both the state text and the tap target for every step.
     */
    static TextView label(View list, String format) {
        return DownloadManagerTest.row(list, format).findViewById(R.id.download_state);
    }

    /** Runs until the format's label shows the text (at most the given clock time; about a fifth of it passes for real). */
    String await(View list, String format, String text, long millis) throws Exception {
        // Polls in 300 ms steps until the label contains the text or the budget is spent, e.g.
        // 40000 allows 134 polls; the label is returned either way, so a timeout shows up as the
        // last state in the caller's assertion.
        for (long t = 0; t < millis && !label(list, format).getText().toString().contains(text); t += 300) {
            run(300);
        }
        return label(list, format).getText().toString();
    }

    File file(String formatId) {
        // Format 22 is the 720p download in these tests, so its file is TITLE followed by _22.mp4.
        return new File(AppConfig.downloadDir, TITLE + "_" + formatId + ".mp4");
    }

    @Test
    public void aMemberDownloadsA720pVideoToAFile() throws Exception {
        View list = openDownloads();
        assertTrue(texts(list).contains("360p"));
        assertTrue(texts(list).contains("1080p"));
        assertEquals("下载", label(list, "720p").getText().toString());

        click(label(list, "720p"));
        assertEquals("播放", await(list, "720p", "播放", 40000));
        // SIZE_720P is 192 * 1024 + 655 = 197263 bytes, so a complete file is expected.
        assertEquals(SIZE_720P, file("22").length());
        // reported to the server and handed to the media scanner
        assertEquals(1, server.find("you_down", d -> "lv02".equals(d.get("video_id").getAsString())).size());
        assertTrue(shadowOf(app).getBroadcastIntents().stream().anyMatch(i -> Intent.ACTION_MEDIA_SCANNER_SCAN_FILE.equals(i.getAction())
                && i.getData().getPath().equals(file("22").getPath())));
        // a tap on 播放 plays the file
        click(label(list, "720p"));
        assertEquals(file("22").getPath(), shadowOf(app).getNextStartedActivity().getStringExtra("url"));
    }

    @Test
    public void aMonthlyMemberIsAskedToBecomeAnAnnualMemberFor1080p() throws Exception {
        View list = openDownloads();
        click(label(list, "1080p"));
        // The member here is monthly, so 1080p only shows the gate: no /you_file/getInfo request
        // is sent and the label stays on 下载.
        assertTrue(texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("只有年会员才能下载高清长视频。"));
        assertTrue(server.requests("/you_file/getInfo").isEmpty());
        assertEquals("下载", label(list, "1080p").getText().toString());
    }

    @Test
    public void aDownloadShowsProgressPausesAndResumes() throws Exception {
        // At 40 KiB per second the 197263-byte file takes about five seconds, long enough to see a
        // percentage and pause mid-way.
        server.bytesPerSecond = 40 * 1024;
        View list = openDownloads();
        click(label(list, "720p"));
        String progress = await(list, "720p", "%", 20000);
        assertTrue(progress, progress.matches("\\d+%"));

        click(label(list, "720p"));
        assertEquals("继续", await(list, "720p", "继续", 10000));
        // A paused download keeps its bytes in a .temp file beside the target name.
        long kept = new File(file("22").getPath() + ".temp").length();
        assertTrue(kept > 0);

        click(label(list, "720p"));
        assertEquals("播放", await(list, "720p", "播放", 60000));
        // The second data request resumes with a Range header starting at the kept length, e.g.
        // bytes=81920- when 81920 bytes were kept.
        assertEquals("bytes=" + kept + "-", server.requests("/you_file/data").get(1).raw.getHeader("Range"));
        assertEquals(SIZE_720P, file("22").length());
    }

    @Test
    public void aDownloadOfUnknownSizeShowsProgressAndFinishes() throws Exception {
        // A chunked body carries no length, here 64 KiB throttled to 8 KiB per 100 ms, so the
        // label stays at 0% until the download finishes.
        server.on("/you_file/data", r -> new okhttp3.mockwebserver.MockResponse()
                .setChunkedBody(new okio.Buffer().write(BackendServer.media("lv02", 64 * 1024)), 4096)
                .throttleBody(8 * 1024, 100, java.util.concurrent.TimeUnit.MILLISECONDS));
        View list = openDownloads();
        click(label(list, "720p"));
        assertEquals("0%", await(list, "720p", "%", 20000));
        assertEquals("播放", await(list, "720p", "播放", 40000));
    }

    @Test
    public void emptyDownloadInfoIsAskedForAgain() throws Exception {
        int[] asked = {0};
        // The one-slot array counts calls from inside the lambda: the first answer has an empty
        // url, later ones the 360p data url.
        server.on("/you_file/getInfo", r -> BackendServer.obj("url", asked[0]++ == 0 ? ""
                : server.url("/you_file/data?video_id=lv02&format_id=18")));
        View list = openDownloads();
        click(label(list, "360p"));
        // An empty url leaves the label at 准备中 while the info is asked for again, two requests in
        // all.
        assertEquals("准备中", label(list, "360p").getText().toString());
        assertEquals("播放", await(list, "360p", "播放", 40000));
        assertEquals(2, server.requests("/you_file/getInfo").size());
    }

    @Test
    public void aFailedDownloadCanBeRetried() throws Exception {
        // Every info answer points to a url whose download fails, so each attempt ends in 重试.
        server.on("/you_file/getInfo", r -> BackendServer.obj("url", server.url("/you_file/gone")));
        View list = openDownloads();
        click(label(list, "720p"));
        assertEquals("重试", await(list, "720p", "重试", 10000));
        click(label(list, "720p"));
        run(1000);
        // The retry tap fetches the failing url once more, and no finished file is left behind.
        assertEquals(2, server.requests("/you_file/gone").size());
        assertFalse(file("22").exists());
    }

    @Test
    public void formatsThatFailToLoadCanBeAskedForAgain() throws Exception {
        // Every format list request fails, so the list shows the refresh button instead of
        // formats, and one tap asks again.
        server.on("/you_format/getList", r -> {
            throw server.fail("服务器繁忙");
        });
        View list = openDownloads();
        View refresh = list.findViewById(R.id.refresh);
        assertEquals(View.VISIBLE, refresh.getVisibility());
        assertFalse(texts(list).contains("720p"));
        click(refresh);
        assertEquals(2, server.requests("/you_format/getList").size());
    }
}
