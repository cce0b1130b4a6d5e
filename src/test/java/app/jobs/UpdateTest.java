/*
 * Tests the update offer made when the backend's config names a newer version: the dialog at
 * start, a forced update, a dismissed offer reached again from Settings, and download plus
 * install. In the first test the test itself plays the download service: it fetches the file over
 * HTTP, writes it to the request's destination and broadcasts completion before checking the
 * dialog and the install intent.
 */
package app.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.app.DownloadManager;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.zq.huolient.R;
import com.zq.huolient.homeui.MainActivity;
import com.zq.huolient.homeui.SettingsActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowDownloadManager;

import java.io.File;
import java.io.FileOutputStream;

import app.AppRunner;
import app.common.ui.UpdateDownloader;
import okhttp3.OkHttpClient;
import okhttp3.Request;

/** S4 app update: checked at the start and from Settings; the dialog, a forced update, download and install. */
public class UpdateTest extends AppRunner {

    /**
     * Reads a text view of the dialog by id; a missing id or a view of another type throws.
     */
    private static String text(Dialog dialog, int id) {
        return ((TextView) dialog.findViewById(id)).getText().toString();
    }

    @Test
    public void aNewerVersionIsOfferedAtTheStartDownloadedAndInstalled() throws Exception {
        // A new_version of "11" is expected to show as V1.1 in the dialog title.
        server.config.addProperty("new_version", "11");
        startApp();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals("发现新版本 V1.1", text(dialog, R.id.title));
        assertTrue(text(dialog, R.id.content).contains("新增长视频下载"));

        click(dialog.findViewById(R.id.ok));
        assertEquals("下载中", text(dialog, R.id.content));
        // the system's download service fetches the file and reports it done
        DownloadManager manager = UpdateDownloader.getDownloadManager();
        // The latest request's position in the shadow's list serves both to look the request up
        // and as the download id in the completion broadcast.
        long id = shadowOf(manager).getRequestCount() - 1;
        ShadowDownloadManager.ShadowRequest request = shadowOf(shadowOf(manager).getRequest(id));
        assertEquals(server.url("/download/app.apk"), request.getUri().toString());
        File apk = new File(request.getDestination().getPath());
        // The destination's folder may not exist yet, so it is made before writing.
        apk.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(apk)) {
            out.write(new OkHttpClient().newCall(new Request.Builder().url(request.getUri().toString()).build())
                    .execute().body().bytes());
        }
        // The status is set before the broadcast so it is already final when the completion
        // arrives.
        request.setStatus(DownloadManager.STATUS_SUCCESSFUL);
        app.sendBroadcast(new Intent(DownloadManager.ACTION_DOWNLOAD_COMPLETE).putExtra(DownloadManager.EXTRA_DOWNLOAD_ID, id));
        run(500);

        assertEquals("下载完成", text(dialog, R.id.content));
        Intent install = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("application/vnd.android.package-archive", install.getType());
        // The install uri is opened through the content resolver, and its 300000 available bytes
        // are expected to be the whole downloaded file.
        assertEquals(300000, app.getContentResolver().openInputStream(install.getData()).available());
    }

    @Test
    public void aForcedUpdateCannotBeDismissedAndItsCancelLeaves() throws Exception {
        server.config.addProperty("new_version", "11");
        server.config.addProperty("force_update", "1");
        MainActivity main = startApp();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals(View.GONE, dialog.findViewById(R.id.close).getVisibility());
        assertEquals("退出", text(dialog, R.id.cancel));
        // A forced dialog ignores back and offers only the exit button, which finishes the main
        // activity.
        dialog.onBackPressed();
        assertTrue(dialog.isShowing());
        click(dialog.findViewById(R.id.cancel));
        assertTrue(main.isFinishing());
    }

    @Test
    public void aDismissedUpdateIsOfferedAgainFromSettings() throws Exception {
        server.config.addProperty("new_version", "11");
        MainActivity main = startApp();
        Dialog first = ShadowDialog.getLatestDialog();
        click(first.findViewById(R.id.close));
        assertFalse(first.isShowing());
        click(main, R.id.drawer_settings);
        SettingsActivity settings = next(SettingsActivity.class);
        click(settings, R.id.version_container);
        Dialog again = ShadowDialog.getLatestDialog();
        // Settings opens a new dialog instance rather than showing the dismissed one again.
        assertTrue(again != first && again.isShowing());
        assertEquals("发现新版本 V1.1", text(again, R.id.title));
    }
}
