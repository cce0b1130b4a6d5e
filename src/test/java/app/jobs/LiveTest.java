/*
 * Opens the TV page of the home pager as a guest and checks its banner and channel grid. Eight
 * channels load, and the banner page on show opens the browser with that banner's url. A channel
 * opens the player in landscape with the server's stream url, already playing.
 */
package app.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;

import com.zq.huolient.browser.BrowserActivity;
import com.zq.huolient.homeui.LiveFragment;
import com.zq.huolient.homeui.MainActivity;
import com.zq.messageui.activity.PlayerActivity;

import org.junit.Test;

/** H2 live TV: banner and channel grid. */
public class LiveTest extends Steps {

    /**
     * Depth-first search for the first view whose content description equals the given text,
     * returning null when nothing matches; the banner pages are found this way because their
     * item's text is set as their description.
     */
    private static View described(View view, String description) {
        if (description.equals(view.getContentDescription())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = described(((ViewGroup) view).getChildAt(i), description);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    @Test
    public void bannerOpensItsPageAndAChannelPlaysLive() throws Exception {
        MainActivity main = startApp();
        LiveFragment live = home(main).liveFragment;
        tap(main.getWindow().getDecorView(), "电视");
        frames(main, 500);
        assertEquals(8, live.adapter.getData().size());
        assertTrue(texts(live.recyclerView).contains("CCTV-1 综合"));

        // the banner turns by itself: tap the page it shows
        int shown = ((ViewPager) live.banner.getChildAt(0)).getCurrentItem();
        click(described(live.banner, live.bannerItems.get(shown).getText()));
        Intent page = shadowOf(app).getNextStartedActivity();
        assertEquals(BrowserActivity.class.getName(), page.getComponent().getClassName());
        assertEquals(server.rows("banners").get(shown).get("url").getAsString(), page.getDataString());

        tap(live.recyclerView, "CCTV-1 综合");
        PlayerActivity player = next(PlayerActivity.class);
        // The stream url carries the channel id, 1 for this first channel, resolved against the
        // fake server.
        assertEquals(server.url("/live/stream?id=1"), player.getIntent().getStringExtra("url"));
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, player.getRequestedOrientation());
        assertTrue(player.videoView.isPlaying());
    }
}
