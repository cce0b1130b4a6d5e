/*
 * Exercises the long-video tab: switching its category tabs by their labels, the favourites list
 * tied to the logged-in uid, pull-to-refresh and scroll paging of the suggestion feed, and the
 * empty tip a guest sees. The tests reach into YouFragment's child fragments and adapters to read
 * their rows. They count stub-server requests to see which page the app asked for.
 */
package app.jobs;

import app.AppRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.google.gson.JsonObject;
import com.zq.huolient.homeui.MainActivity;
import com.zq.huolient.longvideo.LongVideoPlayerActivity;
import com.zq.huolient.longvideo.YouFragment;

import org.junit.Test;

import backend.Req;

/** L1: the long-video tab's feeds and favourites. */
public class LongVideoFeedTest extends AppRunner {

    @Test
    public void feedsAndFavouritesShowTheirVideosAndATapOpensThePlayer() throws Exception {
        login("13800000001");
        MainActivity main = startApp();
        YouFragment you = main.youFragment;
        tap(main.getWindow().getDecorView(), "音乐");
        // Tapping this label moves the pager to index 2, counted from 0.
        assertEquals(2, you.viewPager.getCurrentItem());
        assertTrue(texts(you.musicFragment.getView()).contains("流行歌曲翻唱合集"));
        tap(main.getWindow().getDecorView(), "影视");
        assertTrue(texts(you.movieFragment.getView()).contains("三分钟看完一部科幻电影"));

        tap(main.getWindow().getDecorView(), "收藏");
        assertTrue(texts(you.favoriteFragment.getView()).contains("街舞入门教学 第1集"));
        // The favourites request must carry the server's uid for this mobile, not the mobile
        // number itself.
        assertEquals(server.user("13800000001").get("uid").getAsString(), server.requests("/you_fav/getList").get(0).get("uid"));
        tap(you.favoriteFragment.getView(), "街舞入门教学 第1集");
        Intent player = started();
        assertEquals(LongVideoPlayerActivity.class.getName(), player.getComponent().getClassName());
        // The extras are checked through their string form, so the id lv01 only has to appear
        // somewhere in the bundle.
        assertTrue(player.getExtras().toString().contains("lv01"));
    }

    @Test
    public void pullToRefreshReloadsTheFirstPage() throws Exception {
        MainActivity main = startApp();
        YouFragment you = main.youFragment;
        // Rows loaded by the first page at startup, kept to compare after the refresh.
        int rows = you.suggestionFragment.adapter.getData().size();
        // Calls the refresh listener directly instead of simulating a swipe gesture.
        you.suggestionFragment.swipeRefreshLayout.listener.onRefresh();
        run(1500);
        // The newest feed request is the refresh's; page "1" shows that refreshing restarts paging
        // instead of asking for the next page.
        Req last = server.requests("/you_feed/getList").get(server.requests("/you_feed/getList").size() - 1);
        assertEquals("1", last.get("page"));
        // The count is unchanged because the reloaded first page replaces the old rows rather than
        // being added to them.
        assertEquals(rows, you.suggestionFragment.adapter.getData().size());
        assertFalse(you.suggestionFragment.swipeRefreshLayout.refreshing);
    }

    @Test
    public void scrollingToTheEndLoadsTheNextPageUntilTheLastOne() throws Exception {
        JsonObject first = server.rows("videos").get(0);
        // The seeded videos plus these 20 copies make 33 in all: a full first page of 30 and a
        // short second page of 3, as the assertions below expect.
        for (int i = 0; i < 20; i++) {
            JsonObject v = first.deepCopy();
            v.addProperty("id", "lx" + i);
            v.addProperty("title", "舞蹈加场 " + i);
            v.addProperty("days", String.valueOf(100 + i));
            server.rows("videos").add(v);
        }
        MainActivity main = startApp();
        YouFragment you = main.youFragment;
        assertEquals(30, you.suggestionFragment.adapter.getData().size());
        you.suggestionFragment.recyclerView.scrollToPosition(29);
        // Frames let the scroll lay out and trigger load-more, run lets the page-2 answer arrive,
        // and the second frames draw the new rows.
        frames(main, 500);
        run(1500);
        frames(main, 500);
        assertEquals("2", server.requests("/you_feed/getList").get(server.requests("/you_feed/getList").size() - 1).get("page"));
        assertEquals(33, you.suggestionFragment.adapter.getData().size());
        // the short page was the last: scrolling on asks for nothing more
        int asked = server.requests("/you_feed/getList").size();
        you.suggestionFragment.recyclerView.scrollToPosition(32);
        frames(main, 500);
        run(1000);
        assertEquals(asked, server.requests("/you_feed/getList").size());
    }

    @Test
    public void aGuestsFavouritesTabShowsTheEmptyTip() throws Exception {
        MainActivity main = startApp();
        tap(main.getWindow().getDecorView(), "收藏");
        // With no login the favourites tab shows only its empty tip.
        assertTrue(texts(main.youFragment.favoriteFragment.getView()).contains("您还没有任何收藏哦"));
    }
}
