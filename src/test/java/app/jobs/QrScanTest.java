/*
 * Drives a QR scan from the drawer. The drawer item starts the scanner for result with
 * MainActivity.REQUEST_SCAN. The scanner is built with Robolectric, its decode callback is called
 * directly with the text, and its result is handed back to the main screen. A link must open
 * through ACTION_VIEW in a browser registered with the package manager shadow, while any other
 * text is shown as a toast.
 */
package app.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;

import com.zq.huolient.R;
import com.zq.huolient.homeui.MainActivity;
import com.zq.huolient.homeui.QrCodeActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import app.AppRunner;

/** D6 QR scan from the drawer: a scanned link opens in the browser, other text is shown. */
public class QrScanTest extends AppRunner {

    /** Opens the scanner from the drawer, lets it decode the given text and hands the result back. */
    private void scan(String text) throws Exception {
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA);
        MainActivity main = startApp();
        click(main, R.id.drawer_scan);
        ShadowActivity.IntentForResult started = shadowOf(main).getNextStartedActivityForResult();
        assertEquals(MainActivity.REQUEST_SCAN, started.requestCode);
        QrCodeActivity scanner = Robolectric.buildActivity(QrCodeActivity.class, started.intent).setup().get();
        // The first argument is passed as null, and the scanner has to finish itself after this
        // call.
        scanner.analyzeCallback.onAnalyzeSuccess(null, text);
        assertTrue(scanner.isFinishing());
        // The scanner's own result code and Intent go back to the main screen, and run(300) gives
        // it time to act on them.
        shadowOf(main).receiveResult(started.intent, shadowOf(scanner).getResultCode(), shadowOf(scanner).getResultIntent());
        run(300);
    }

    @Test
    public void aScannedLinkOpensInTheBrowser() throws Exception {
        // Registering a browser activity with an http VIEW filter lets a VIEW Intent for the
        // scanned URL resolve.
        ComponentName browser = new ComponentName("com.android.browser", "com.android.browser.BrowserActivity");
        shadowOf(app.getPackageManager()).addActivityIfNotPresent(browser);
        IntentFilter filter = new IntentFilter(Intent.ACTION_VIEW);
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        filter.addDataScheme("http");
        shadowOf(app.getPackageManager()).addIntentFilterForActivity(browser, filter);

        scan(server.url("/page/invite?code=HL10001"));
        Intent opened;
        // Other started activities are skipped until the VIEW one. If none is found, opened
        // becomes null and the loop throws.
        do {
            opened = shadowOf(app).getNextStartedActivity();
        } while (!Intent.ACTION_VIEW.equals(opened.getAction()));
        assertEquals(server.url("/page/invite?code=HL10001"), opened.getDataString());
    }

    @Test
    public void scannedTextIsShown() throws Exception {
        // The text is not a link, so it is shown unchanged as a toast.
        scan("会员码 8848");
        assertEquals("会员码 8848", ShadowToast.getTextOfLatestToast());
    }
}
