/*
 * Tests the dynamic list fragment by attaching it to a plain FragmentActivity. dynamics() commits
 * the fragment synchronously, waits for the first load and lets frames settle. The tests then
 * compare the list with the server's dynamics rows and follow a row to a profile. They also change
 * one user's tags on the server and pull to refresh, checking that the list reloads them.
 */
package app.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.view.View;

import com.google.gson.JsonArray;
import com.zq.huolient.homeui.DynamicFragment;
import com.zq.huolient.interact.PersonalCenterActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

/** H5 the dynamic list, hosted by its fragment in a bare activity (nothing in the code hosts it). */
public class DynamicTest extends Steps {

    private DynamicFragment dynamics() throws Exception {
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        DynamicFragment dynamics = new DynamicFragment();
        // commitNow attaches the fragment at once, so its view exists and its loading has started
        // before the wait below.
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, dynamics).commitNow();
        run(1500);
        frames(host, 300);
        return dynamics;
    }

    @Test
    public void dynamicsShowWithTheBannerAndOpenTheProfile() throws Exception {
        DynamicFragment dynamics = dynamics();
        assertEquals(server.rows("dynamics").size(), dynamics.adapter.getData().size());
        assertTrue(texts(dynamics.recyclerView).contains("下一站去哪里？评论区告诉我"));
        assertEquals(4, dynamics.bannerItems.size());

        tap(dynamics.recyclerView, "下一站去哪里？评论区告诉我");
        Intent profile = shadowOf(app).getNextStartedActivity();
        assertEquals(PersonalCenterActivity.class.getName(), profile.getComponent().getClassName());
        // The tapped row belongs to uid 10005, and the profile screen is launched with that uid as
        // its extra.
        assertEquals("10005", profile.getStringExtra("uid"));
    }

    @Test
    public void aPullShowsNoTagThatAUserHasDropped() throws Exception {
        DynamicFragment dynamics = dynamics();
        assertNotNull(find(dynamics.recyclerView, "街舞"));
        server.user("13800000003").add("tags", new JsonArray());
        // the finger goes down on a row: the banner's pager, when it is turning, would catch it
        View row = find(dynamics.recyclerView, "下一站去哪里？评论区告诉我");
        // Window coordinates of both views: the difference in y is the row's offset inside the
        // refresh layout, which pull takes as the place to start the gesture.
        int[] rowAt = new int[2];
        int[] listAt = new int[2];
        row.getLocationInWindow(rowAt);
        dynamics.refreshLayout.getLocationInWindow(listAt);
        pull(dynamics.refreshLayout, rowAt[1] - listAt[1]);
        run(1000);
        frames(dynamics.getActivity(), 300);
        assertTrue(texts(dynamics.recyclerView).contains("周末街舞比赛，求加油"));
        // The reload must bring new rows and leave the dropped tag nowhere in the list.
        assertNull(find(dynamics.recyclerView, "街舞"));
    }
}
