/*
 * Checks the owner's video grids on the own profile. Both the public and private lists are
 * requested and the public grid shows four videos. A tapped cell opens TikTokActivity with the
 * owner's more button, and the menu's privacy switch leaves one of the user's hot rows private on
 * the server.
 */
package app.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;

import com.zq.huolient.R;
import com.zq.huolient.interact.PersonalCenterActivity;
import com.zq.huolient.playerui.TikTokActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import app.AppRunner;

/** P2 own videos: public and private grids, opened in the short-video player with the owner menu. */
public class OwnVideosTest extends AppRunner {

    @Test
    public void ownGridsOpenInThePlayerWithTheOwnerMenu() throws Exception {
        login("13800000001");
        startApp();
        PersonalCenterActivity centre = open(PersonalCenterActivity.class, new Intent().putExtra("uid", "10001"));
        assertEquals(4, centre.publicFragment.adapter.getData().size());
        assertTrue(server.requests("/feeds/getPublicList").size() > 0);
        assertTrue(server.requests("/feeds/getPrivateList").size() > 0);
        // The album_page button moves the pager to index 1; the test returns it to 0 before
        // clicking the grid.
        click(centre, R.id.album_page);
        assertEquals(1, centre.viewPager.getCurrentItem());

        RecyclerView grid = centre.publicFragment.recyclerView;
        // The grid is measured and laid out by hand at 1080 by 1920, so it has child views to
        // click.
        grid.measure(0, 0);
        grid.layout(0, 0, 1080, 1920);
        centre.viewPager.setCurrentItem(0);
        click(grid.getChildAt(0));
        TikTokActivity player = next(TikTokActivity.class);
        // The more button is shown only to the video's owner.
        assertTrue(player.findViewById(R.id.more).isShown());
        click(player, R.id.more);
        android.app.Dialog menu = ShadowDialog.getLatestDialog();
        assertTrue(texts(menu.getWindow().getDecorView()).contains("设为私密"));
        click(menu.findViewById(R.id.public_private));
        run(1000);
        // Rows without a uid are skipped by has, and exactly one of 10001's hot rows must have
        // is_public 0 after the switch.
        long hidden = server.rows("hot").stream().filter(v -> v.has("uid") && v.get("uid").getAsString().equals("10001")
                && v.get("is_public").getAsString().equals("0")).count();
        assertEquals(1, hidden);
    }
}
