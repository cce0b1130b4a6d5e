package app.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.webkit.WebView;
import android.widget.Switch;
import android.widget.TextView;

import com.zq.huolient.R;
import com.zq.huolient.homeui.MainActivity;
import com.zq.huolient.homeui.SettingsActivity;
import com.zq.huolient.user.TermsActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;

import app.AppRunner;

/** D4 Settings: version, clear cache, terms, the two switches (logged in and out). */
public class SettingsTest extends AppRunner {

    /**
     * Starts the app, taps the drawer's settings item and returns the settings screen that tap
     * started.
     */
    private SettingsActivity openSettings() throws Exception {
        MainActivity main = startApp();
        click(main, R.id.drawer_settings);
        return next(SettingsActivity.class);
    }

    private static String text(SettingsActivity settings, int id) {
        return ((TextView) settings.findViewById(id)).getText().toString();
    }

    @Test
    public void versionCacheAndTerms() throws Exception {
        // A 2 MiB file in the cache dir is expected to show as "2.0M".
        try (FileOutputStream out = new FileOutputStream(new File(app.getCacheDir(), "cached.bin"))) {
            out.write(new byte[2 * 1024 * 1024]);
        }
        SettingsActivity settings = openSettings();
        assertEquals("V1.0", text(settings, R.id.version));
        click(settings, R.id.version_container);
        assertEquals("已经是最新版本了", ShadowToast.getTextOfLatestToast());

        assertEquals("2.0M", text(settings, R.id.cache_size));
        click(settings, R.id.clear_cache_container);
        // Clearing the cache must both delete the file and show "0.0M".
        assertEquals("0.0M", text(settings, R.id.cache_size));
        assertFalse(new File(app.getCacheDir(), "cached.bin").exists());

        click(settings, R.id.terms_container);
        TermsActivity terms = next(TermsActivity.class);
        // Opened from settings, the terms screen hides its action button.
        assertEquals(View.GONE, terms.findViewById(R.id.action).getVisibility());
        WebView web = terms.findViewById(R.id.web_view);
        // The terms page is loaded from the server's /user/standard URL.
        assertEquals(server.url("/user/standard"), shadowOf(web).getLastLoadedUrl());
    }

    @Test
    public void theSwitchesOfALoggedInUserAreSavedOnTheServer() throws Exception {
        login("13800000001");
        SettingsActivity settings = openSettings();
        Switch followTip = settings.findViewById(R.id.attention_remind);
        Switch dontDisturb = settings.findViewById(R.id.dont_disturb);
        // The defaults for a logged-in user are follow tip on and do-not-disturb off.
        assertTrue(followTip.isChecked());
        assertFalse(dontDisturb.isChecked());

        click(followTip);
        click(dontDisturb);
        run(1000);
        // Each toggle is saved as its own /user/update request: guan_zhu_tip becomes "0" and
        // is_wu_rao becomes "1".
        assertEquals("0", server.user("13800000001").get("guan_zhu_tip").getAsString());
        assertEquals("1", server.user("13800000001").get("is_wu_rao").getAsString());
        assertEquals(2, server.requests("/user/update").size());
    }

    @Test
    public void loggedOutTheSwitchesAreKeptOnThePhoneAndTheAccountRowsHidden() throws Exception {
        SettingsActivity settings = openSettings();
        // When logged out, the logout and switch-account rows are hidden.
        assertEquals(View.GONE, settings.findViewById(R.id.logout).getVisibility());
        assertEquals(View.GONE, settings.findViewById(R.id.switch_account).getVisibility());
        click(settings, R.id.attention_remind);
        click(settings, R.id.dont_disturb);
        // No server call is made, because the choices stay on the phone.
        assertTrue(server.requests("/user/update").isEmpty());

        // A fresh settings screen must read back the toggled values from the phone: follow tip off
        // and do-not-disturb on.
        SettingsActivity again = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        assertFalse(((Switch) again.findViewById(R.id.attention_remind)).isChecked());
        assertTrue(((Switch) again.findViewById(R.id.dont_disturb)).isChecked());
    }
}
