/*
 * Opens the logged-in user's long-video home page from the third main page. Checks that its title,
 * favourites list and subscriptions list are fetched for that user's uid, and that taps on items
 * and on the tab indicator go where expected.
 */
package app.jobs;

import app.AppRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.zq.huolient.homeui.MainActivity;
import com.zq.huolient.longvideo.LongVideoPlayerActivity;
import com.zq.huolient.longvideo.YouHomePageActivity;

import org.junit.Test;

/** L6: a user's long-video home page with its favourites and subscriptions tabs. */
public class YouHomePageTest extends AppRunner {

    @Test
    public void myHomePageShowsMyNameCountsFavouritesAndSubscriptions() throws Exception {
        login("13800000001");
        MainActivity main = startApp();
        // Switches to the third page, whose youMoreFragment list holds the 我的\n订阅 entry tapped
        // below.
        main.viewPager.setCurrentItem(2);
        run(500);
        tap(main.youMoreFragment.recyclerView, "我的\n订阅");
        YouHomePageActivity home = next(YouHomePageActivity.class);
        String uid = server.user("13800000001").get("uid").getAsString();
        assertEquals(uid, server.requests("/you_home/index").get(0).get("uid"));
        assertEquals(server.user("13800000001").get("username").getAsString(), home.titleView.getText().toString());
        assertTrue(texts(home.collectFragment.getView()).contains("街舞入门教学 第1集"));
        assertEquals(uid, server.requests("/you_fav/getList").get(0).get("uid"));
        tap(home.collectFragment.getView(), "街舞入门教学 第1集");
        assertEquals(LongVideoPlayerActivity.class.getName(), started().getComponent().getClassName());

        // The indicator labels carry the counts, 1 subscription and 1 favourite; tapping them
        // moves the pager between page 1 and page 0.
        tap(home.indicator, "1订阅");
        assertEquals(1, home.viewPager.getCurrentItem());
        assertEquals(uid, server.requests("/you_sub/getList").get(0).get("uid"));
        tap(home.subscriptionFragment.getView(), "街舞工作室");
        // A subscription opens its channel, passed as the channel_id extra.
        assertEquals("UCdance01", started().getStringExtra("channel_id"));
        tap(home.indicator, "1收藏");
        assertEquals(0, home.viewPager.getCurrentItem());
    }
}
