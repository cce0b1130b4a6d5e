/*
 * Tests the download engine over real HTTP against the BackendServer. setUp starts the server,
 * makes a temp directory and initialises DownloadControl with the database on. Each test creates a
 * task with DownloadManager.createTask, starts a request built by request, and then polls with
 * await until a callback has fired. The callbacks write into the test's fields, so checks read
 * completed, error and lastProgress after await returns. The cases are a full download compared
 * byte for byte with BackendServer.media, a pause and resume that must send a Range header, and a
 * 404 that must reach the error callback.
 */
package download;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import backend.BackendServer;
import backend.Req;
import download.core.DownloadManager;
import download.request.DownloadRequest;
import download.store.TaskStore;
import okhttp3.mockwebserver.MockResponse;

/** The download engine against the replacement backend's generated video files (with Range support). */
@RunWith(RobolectricTestRunner.class)
public class DownloadEngineTest {
    // format 137 of video lv01: 384 KB plus its 612 seconds, see YouRoutes.formats
    static final int SIZE = 384 * 1024 + 612;

    BackendServer server;
    Context ctx;
    /**
     * A fresh temporary directory per test, so one test's files never satisfy another's checks.
     */
    File dir;

    // what the callbacks saw
    int completed;
    DownloadError error;
    DownloadInfo lastProgress;
    int progressCalls;

    @Before
    public void setUp() throws Exception {
        ctx = RuntimeEnvironment.getApplication();
        server = new BackendServer();
        server.start();
        dir = Files.createTempDirectory("downloads").toFile();
        DownloadControl.initialize(ctx, DownloadConfig.newBuilder().setDatabaseEnabled(true)
                .setConnectTimeout(5000).setReadTimeout(5000).build());
    }

    @After
    public void tearDown() throws Exception {
        // Only the server is shut down; the temp directory and DownloadControl are left as they
        // are.
        server.shutdown();
    }

    /**
     * Polls for at most 10 s of wall time. Each turn drains the main looper so callbacks posted
     * there run, then sleeps 5 ms so the download threads progress. The final check fails with the
     * given message if done is still false.
     */
    static void await(String what, BooleanSupplier done) throws InterruptedException {
        long deadline = System.currentTimeMillis() + 10000;
        while (!done.getAsBoolean() && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(5);
        }
        assertTrue(what, done.getAsBoolean());
    }

    DownloadRequest request(String videoId, String formatId) {
        DownloadRequest request = DownloadControl.download(
                server.url("/you_file/data?video_id=" + videoId + "&format_id=" + formatId), videoId, formatId);
        // The callbacks only record: error keeps the last DownloadError and completed counts
        // completions, so a second completion would fail the equality checks.
        return request.setProgressCallback((id, info) -> {
            lastProgress = info;
            progressCalls++;
        }).setCompleteCallback(id -> completed++).setErrorCallback((id, e) -> error = e).build();
    }

    /** Slows the server's file route down to 16 KB per 20 ms, so a download can be paused part-way. */
    @SuppressWarnings("unchecked")
    void throttleFiles() throws Exception {
        // routes is private, so reflection fetches the original file-route handler in order to
        // wrap it.
        Field f = BackendServer.class.getDeclaredField("routes");
        f.setAccessible(true);
        BackendServer.Handler real = ((Map<String, BackendServer.Handler>) f.get(server)).get("/you_file/data");
        // Still the real response, only throttled: 16 KB every 20 ms splits the 393828-byte body
        // into 25 chunks, roughly 500 ms, long enough to pause part-way.
        server.on("/you_file/data", r -> ((MockResponse) real.handle(r)).throttleBody(16 * 1024, 20, TimeUnit.MILLISECONDS));
    }

    @Test
    public void downloadFinishesIntoItsFile() throws Exception {
        DownloadManager.createTask("lv01", "137", dir.getPath(), "lv01.mp4", "", 612, "", "", "街舞入门教学 第1集");
        int id = request("lv01", "137").start(null);
        // Waiting on either callback lets a failure end the wait early and show up in
        // assertNull(error).
        await("download finished", () -> completed > 0 || error != null);

        assertNull(error);
        assertEquals(1, completed);
        assertEquals(DownloadState.COMPLETED, DownloadControl.getState(id));
        File file = new File(dir, "lv01.mp4");
        assertArrayEquals(BackendServer.media("lv01_137", SIZE), Files.readAllBytes(file.toPath()));
        assertFalse(new File(dir, "lv01.mp4.temp").exists());
        assertTrue(progressCalls > 0);
        // The last progress report covers the whole body, so currentBytes and totalBytes both
        // equal SIZE.
        assertEquals(SIZE, lastProgress.currentBytes);
        assertEquals(SIZE, lastProgress.totalBytes);
        assertEquals(SIZE, DownloadManager.getTask(id).totalBytes);
        // the stored task outlives the engine
        assertEquals(SIZE, new TaskStore(ctx, true).getTasks().get(id).downloadedBytes);
    }

    @Test
    public void pausedDownloadResumesFromTheBytesOnDisk() throws Exception {
        throttleFiles();
        DownloadManager.createTask("lv01", "137", dir.getPath(), "lv01.mp4", "", 612, "", "", "");
        int id = request("lv01", "137").start(null);
        // Pauses only once some bytes have arrived, so the resume has something to skip.
        await("some progress", () -> lastProgress != null && lastProgress.currentBytes > 0);
        DownloadControl.pause(id);
        assertEquals(DownloadState.PAUSED, DownloadControl.getState(id));

        // A new request for the same video and format carries on with task id; its own return
        // value is not needed.
        request("lv01", "137").start(null);
        await("download finished", () -> completed > 0 || error != null);

        assertNull(error);
        assertEquals(DownloadState.COMPLETED, DownloadControl.getState(id));
        List<Req> seen = server.requests("/you_file/data");
        // Exactly two file requests: the first without a Range header and the resumed one with it.
        assertEquals(2, seen.size());
        assertNull(seen.get(0).raw.getHeader("Range"));
        String range = seen.get(1).raw.getHeader("Range");
        assertNotNull(range);
        // The header has the form bytes=N-; cutting the prefix and the trailing dash leaves N,
        // e.g. bytes=16384- gives 16384, which must lie strictly inside the file.
        long from = Long.parseLong(range.substring("bytes=".length(), range.length() - 1));
        assertTrue("resumed at " + from, from > 0 && from < SIZE);
        assertArrayEquals(BackendServer.media("lv01_137", SIZE), Files.readAllBytes(new File(dir, "lv01.mp4").toPath()));
    }

    @Test
    public void missingFileReachesTheErrorCallback() throws Exception {
        // No media exists for video nope, so the file route answers 404.
        DownloadManager.createTask("nope", "137", dir.getPath(), "nope.mp4", "", 0, "", "", "");
        int id = request("nope", "137").start(null);
        await("download failed", () -> completed > 0 || error != null);

        assertEquals(0, completed);
        assertTrue(error.getMessage(), error.getMessage().startsWith("HTTP 404"));
        assertEquals(DownloadState.FAILED, DownloadControl.getState(id));
        // A failed download leaves no final file behind.
        assertFalse(new File(dir, "nope.mp4").exists());
    }
}
