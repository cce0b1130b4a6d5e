/*
 * Tests the long-video more grid on the third page of the main pager. It covers the latest lists
 * of everyone's favourites, plays, downloads, searches and subscriptions, the actions in each
 * row's popup, and the own-space entries that need a login. Grid cells are tapped by their
 * two-line labels and list screens are reached with next. popup climbs from a row's text to the
 * row, clicks its more button and taps an entry in the latest popup window.
 */
package app.jobs;

import app.AppRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.zq.huolient.R;
import com.zq.huolient.homeui.MainActivity;
import com.zq.huolient.longvideo.DownloadActivity;
import com.zq.huolient.longvideo.YouChannelActivity;
import com.zq.huolient.longvideo.YouHomePageActivity;
import com.zq.huolient.longvideo.YouMoreListActivity;
import com.zq.huolient.longvideo.YouMoreSearchActivity;
import com.zq.huolient.longvideo.YouMoreSubActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

/** L2: the more grid's latest lists, its own-space entries and the list popups. */
public class MoreGridTest extends AppRunner {

    private MainActivity openMore() throws InterruptedException {
        MainActivity main = startApp();
        // Index 2 is the more page; run lets its grid load.
        main.viewPager.setCurrentItem(2);
        run(500);
        return main;
    }

    /** Opens the row's popup (its "more" button) and taps an entry in it. */
    private void popup(View list, String row, String entry) throws InterruptedException {
        // find returns the view showing the text, which may sit deep inside the row; climbing
        // until the parent is the RecyclerView yields the row itself, whose search_more button
        // opens the popup.
        View rowView = find(list, row);
        while (!(rowView.getParent() instanceof RecyclerView)) {
            rowView = (View) rowView.getParent();
        }
        click(rowView.findViewById(R.id.search_more));
        // The menu is a PopupWindow, not a dialog, so it is read through getLatestPopupWindow.
        tap(shadowOf(app).getLatestPopupWindow().getContentView(), entry);
    }

    @Test
    public void latestListsShowEveryonesRecordsAndTheirPopupsAct() throws Exception {
        login("13800000001");
        MainActivity main = openMore();
        RecyclerView grid = main.youMoreFragment.recyclerView;
        tap(grid, "最新\n收藏");
        YouMoreListActivity favs = next(YouMoreListActivity.class);
        View list = favs.listFragment.recyclerView;
        assertTrue(texts(list).contains("芭蕾舞 基本功训练"));
        assertTrue(texts(list).contains("钢琴 名曲《梦中的婚礼》"));
        // Collecting from the popup must add a you_fav row for uid 10001 and lv12, the video of
        // that row.
        popup(list, "芭蕾舞 基本功训练", "收藏");
        assertFalse(server.find("you_fav", f -> f.get("uid").getAsString().equals("10001")
                && f.get("video_id").getAsString().equals("lv12")).isEmpty());
        // the collected row comes back with the length the app sent
        tap(grid, "最新\n收藏");
        assertTrue(texts(next(YouMoreListActivity.class).listFragment.recyclerView).contains("25:00\n芭蕾舞 基本功训练"));
        // The channel and home-page entries each start an activity, which is checked only by its
        // class.
        popup(list, "芭蕾舞 基本功训练", "进入频道");
        assertEquals(YouChannelActivity.class.getName(), started().getComponent().getClassName());
        popup(list, "芭蕾舞 基本功训练", "查看主页");
        assertEquals(YouHomePageActivity.class.getName(), started().getComponent().getClassName());

        tap(grid, "最新\n播放");
        assertTrue(texts(next(YouMoreListActivity.class).listFragment.recyclerView).contains("钢琴 零基础入门第1课"));
        tap(grid, "最新\n下载");
        assertTrue(texts(next(YouMoreListActivity.class).listFragment.recyclerView).contains("街舞入门教学 第2集"));
        tap(grid, "最新\n搜索");
        String searches = texts(next(YouMoreSearchActivity.class).getWindow().getDecorView());
        assertTrue(searches.contains("街舞") && searches.contains("钢琴"));

        // The subscriptions list has its own screen, YouMoreSubActivity, and its popup's subscribe
        // entry adds a you_sub row for 10001 and UCmusic01.
        tap(grid, "最新\n订阅");
        View subs = next(YouMoreSubActivity.class).getWindow().getDecorView();
        assertTrue(texts(subs).contains("流行音乐台"));
        popup(subs, "流行音乐台", "订阅");
        assertFalse(server.find("you_sub", f -> f.get("uid").getAsString().equals("10001")
                && f.get("channel_id").getAsString().equals("UCmusic01")).isEmpty());

        // With a login, the own-subscriptions cell opens the user's home page and download
        // management opens DownloadActivity.
        tap(grid, "我的\n订阅");
        assertEquals(YouHomePageActivity.class.getName(), started().getComponent().getClassName());
        tap(grid, "下载\n管理");
        assertEquals(DownloadActivity.class.getName(), started().getComponent().getClassName());
    }

    @Test
    public void ownSpaceAndDownloadsAskAGuestToLogIn() throws Exception {
        RecyclerView grid = openMore().youMoreFragment.recyclerView;
        tap(grid, "我的\n订阅");
        // As a guest, the own-subscriptions cell shows a login prompt instead of an activity.
        assertTrue(texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("请先登录"));
        ShadowDialog.getLatestDialog().dismiss();
        tap(grid, "下载\n管理");
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        // The downloads cell shows a dialog as well and starts nothing, so started returns null.
        assertEquals(null, started());
    }
}
