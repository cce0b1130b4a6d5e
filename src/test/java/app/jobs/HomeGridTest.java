/*
 * Drives the home tab's pager of video grids and its toolbar download item. home() returns the
 * BeautyFragment, whose pages hold the favourite, random and hot grids, and tabs are switched by
 * tapping their titles. The grid test walks through paging, scroll to top, refresh and the player
 * launch. The download tests check the annual member gate for a member without that level. After
 * grant changes the member's record, they check that a chooser opens for the web download url.
 */
package app.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.GridLayoutManager;
import android.view.View;

import com.zq.huolient.R;
import com.zq.huolient.homeui.BeautyFragment;
import com.zq.huolient.homeui.HotFragment;
import com.zq.huolient.homeui.MainActivity;
import com.zq.huolient.playerui.TikTokActivity;

import org.junit.Test;

import java.util.List;

import backend.Req;

/** H1 video grids and H4 the batch download item of the home tab. */
public class HomeGridTest extends Steps {

    @Test
    public void gridsLoadPageRefreshAndOpenThePlayer() throws Exception {
        login("13800000001");
        MainActivity main = startApp();
        BeautyFragment home = home(main);
        ViewPager pager = home.viewPager;
        // 发现 opens first, a page of 30 random videos
        assertEquals(1, pager.getCurrentItem());
        assertEquals(30, home.randomFragment.adapter.getData().size());

        tap(main.getWindow().getDecorView(), "收藏");
        assertEquals(0, pager.getCurrentItem());
        // This member's favourites page holds three videos.
        assertEquals(3, home.favoriteFragment.adapter.getData().size());

        tap(main.getWindow().getDecorView(), "最新");
        HotFragment hot = home.hotFragment;
        assertEquals(30, hot.adapter.getData().size());
        // the end of the grid loads the last 10 videos
        hot.recyclerView.scrollToPosition(29);
        frames(main, 300);
        run(1500);
        assertEquals(40, hot.adapter.getData().size());
        List<Req> pages = server.requests("/hot_video/getList");
        assertEquals("2", pages.get(pages.size() - 1).get("page"));

        // tapping the shown tab again goes back to the top
        tap(main.getWindow().getDecorView(), "最新");
        // Frames let the scroll back to the top finish before the first visible position is read.
        frames(main, 2000);
        assertEquals(0, ((GridLayoutManager) hot.recyclerView.getLayoutManager()).findFirstVisibleItemPosition());

        // A refresh asks for page 1 again and replaces the 40 items with 30 instead of appending
        // them.
        pull(hot.refreshLayout);
        frames(main, 1000);
        pages = server.requests("/hot_video/getList");
        assertEquals("1", pages.get(pages.size() - 1).get("page"));
        assertEquals(30, hot.adapter.getData().size());

        // Clicking adapter position 2 of the hot grid starts the player with that position and
        // data source 1.
        hot.recyclerView.findViewHolderForAdapterPosition(2).itemView.performClick();
        run(500);
        Intent started = shadowOf(app).getNextStartedActivity();
        assertEquals(TikTokActivity.class.getName(), started.getComponent().getClassName());
        assertEquals(2, started.getIntExtra(TikTokActivity.KEY_POSITION, -1));
        assertEquals(1, started.getIntExtra(TikTokActivity.KEY_DATA_SOURCE, -1));
    }

    @Test
    public void favouritesAskAGuestToLogIn() throws Exception {
        MainActivity main = startApp();
        BeautyFragment home = home(main);
        tap(main.getWindow().getDecorView(), "收藏");
        assertTrue(texts(home.favoriteFragment.recyclerView).contains("您还没有任何收藏哦"));
    }

    @Test
    public void batchDownloadIsForAnnualMembers() throws Exception {
        login("13800000001");
        MainActivity main = startApp();
        home(main);
        // For this member the download item raises the gate dialog rather than starting a
        // download.
        shadowOf(main).clickMenuItem(R.id.toolbar_download);
        run(500);
        android.app.Dialog gate = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        assertTrue(texts(gate.getWindow().getDecorView()).contains("只有年会员才能批量下载"));
        tap(gate.getWindow().getDecorView(), "去开通");
        Intent member = shadowOf(app).getNextStartedActivity();
        // 去开通 starts the membership screen with member type 2.
        assertEquals(2, member.getIntExtra("EXTRA_MEMBER_TYPE", 0));
    }

    @Test
    public void batchDownloadOpensTheWebPageForAnnualMembers() throws Exception {
        login("13800000001");
        MainActivity main = startApp();
        home(main);
        // Registers a browser activity for http VIEW intents, so the shadow package manager has a
        // target to resolve the web page against.
        IntentFilter web = new IntentFilter(Intent.ACTION_VIEW);
        web.addDataScheme("http");
        web.addCategory(Intent.CATEGORY_DEFAULT);
        ComponentName browser = new ComponentName("com.android.browser", "com.android.browser.Browser");
        shadowOf(app.getPackageManager()).addActivityIfNotPresent(browser);
        shadowOf(app.getPackageManager()).addIntentFilterForActivity(browser, web);
        shadowOf(main).clickMenuItem(R.id.toolbar_download);
        run(500);
        // The gate dialog and the member's vip_level and vip_end values go to grant, after which
        // the same menu item must open the web page.
        grant(org.robolectric.shadows.ShadowDialog.getLatestDialog(), "13800000001", "vip_level", "2", "vip_end", "2030-12-31");
        shadowOf(main).clickMenuItem(R.id.toolbar_download);
        Intent chooser = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The chooser wraps a VIEW intent whose data must equal the web_down_url in the member's
        // server record.
        assertEquals(server.user("13800000001").get("web_down_url").getAsString(),
                ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getDataString());
    }
}
