/*
 * Opens a channel from the long-video tab by walking from the collection list through a row's more
 * menu, then checks the channel's playlists and videos, the subscribe and unsubscribe buttons,
 * empty and failed loads and paging. Subscription state is checked in the server's you_sub rows
 * and again after reopening the screen from a copy of its intent, so a reopened screen is compared
 * with what the server stored.
 */
package app.jobs;

import app.AppRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.google.gson.JsonObject;
import com.zq.huolient.R;
import com.zq.huolient.homeui.MainActivity;
import com.zq.huolient.longvideo.YouChannelActivity;
import com.zq.huolient.longvideo.YouMoreListActivity;
import com.zq.huolient.longvideo.YouPlayListActivity;

import org.junit.Test;

import java.util.List;

import backend.BackendServer;
import backend.Req;

/** L4: a channel's videos and playlists, its next pages and the subscription toggle. */
public class ChannelTest extends AppRunner {

    private YouChannelActivity openChannelOf(String row) throws InterruptedException {
        MainActivity main = startApp();
        // Page 2 of the main pager holds the long-video fragment; run(500) lets it load.
        main.viewPager.setCurrentItem(2);
        run(500);
        // Taps the row whose text is the two lines given, which opens the more list.
        tap(main.youMoreFragment.recyclerView, "最新\n收藏");
        View list = next(YouMoreListActivity.class).listFragment.recyclerView;
        View rowView = find(list, row);
        // find returns the view holding the text; climbing to the RecyclerView's direct child
        // gives the whole row, whose search_more button the text view alone can't reach.
        while (!(rowView.getParent() instanceof RecyclerView)) {
            rowView = (View) rowView.getParent();
        }
        click(rowView.findViewById(R.id.search_more));
        // The more button opens a popup window; its channel entry starts the channel screen.
        tap(shadowOf(app).getLatestPopupWindow().getContentView(), "进入频道");
        return next(YouChannelActivity.class);
    }

    @Test
    public void aChannelShowsItsPlaylistsAndVideosAndTogglesTheSubscription() throws Exception {
        login("13800000002");
        YouChannelActivity channel = openChannelOf("芭蕾舞 基本功训练");
        // The first load asks for the channel of the chosen video.
        assertEquals("UCdance02", server.requests("/you_channel/getList").get(0).get("channel_id"));
        String shown = texts(channel.channelFragment.getView());
        assertTrue(shown.contains("古典舞基础课") && shown.contains("6个视频") && shown.contains("古典舞 身韵基础"));

        assertEquals(View.VISIBLE, channel.subscribeButton.getVisibility());
        assertEquals(View.GONE, channel.unsubscribeButton.getVisibility());
        click(channel.subscribeButton);
        assertEquals(View.VISIBLE, channel.unsubscribeButton.getVisibility());
        assertEquals(View.GONE, channel.subscribeButton.getVisibility());
        // Subscribing writes exactly one you_sub row for this user and channel.
        assertEquals(1, server.find("you_sub", s -> s.get("uid").getAsString().equals("10002")
                && s.get("channel_id").getAsString().equals("UCdance02")).size());
        // back, and the same channel again: only the unsubscribe button shows
        channel.finish();
        // A new screen from a copy of the old intent opens the same channel and reads the
        // subscription afresh.
        channel = open(YouChannelActivity.class, new Intent(channel.getIntent()));
        assertEquals(View.VISIBLE, channel.unsubscribeButton.getVisibility());
        assertEquals(View.GONE, channel.subscribeButton.getVisibility());
        click(channel.unsubscribeButton);
        assertEquals(View.VISIBLE, channel.subscribeButton.getVisibility());
        assertTrue(server.find("you_sub", s -> s.get("uid").getAsString().equals("10002")).isEmpty());
        channel.finish();
        channel = open(YouChannelActivity.class, new Intent(channel.getIntent()));
        assertEquals(View.VISIBLE, channel.subscribeButton.getVisibility());
        assertEquals(View.GONE, channel.unsubscribeButton.getVisibility());

        tap(channel.channelFragment.getView(), "古典舞基础课");
        // started returns the intent last started, here the playlist screen's with its id.
        Intent playlist = started();
        assertEquals(YouPlayListActivity.class.getName(), playlist.getComponent().getClassName());
        assertEquals("PLclassic1", playlist.getStringExtra("id"));
    }

    @Test
    public void aRefreshAnsweredWithoutAVideoListShowsTheEmptyNoteAndStops() throws Exception {
        YouChannelActivity channel = openChannelOf("芭蕾舞 基本功训练");
        // Replaces the list reply with one holding only channel_info and is_end "1", with no video
        // list.
        server.on("/you_channel/getList", r -> BackendServer.obj("channel_info",
                BackendServer.pick(server.one("channels", "id", "UCdance02"), "id", "channel_name", "channel_pic"), "is_end", "1"));
        // pull starts the swipe refresh; frames lets the reply render.
        pull(channel.channelFragment.swipeRefreshLayout);
        frames(channel, 1000);
        assertEquals(2, server.requests("/you_channel/getList").size());
        assertTrue(texts(channel.channelFragment.getView()).contains("该频道未发布视频"));
        // Refreshing is cleared even though no videos came back.
        assertFalse(channel.channelFragment.swipeRefreshLayout.refreshing);
    }

    @Test
    public void aSubscribedChannelShowsUnsubscribeAndItsNextPagesLoadToTheEnd() throws Exception {
        JsonObject first = server.rows("videos").get(0);
        // deepCopy keeps every other field of the first video, including its channel, so the eight
        // copies join that channel's list.
        for (int i = 0; i < 8; i++) {
            JsonObject v = first.deepCopy();
            v.addProperty("id", "lx" + i);
            v.addProperty("title", "街舞加场 " + i);
            v.addProperty("days", String.valueOf(100 + i));
            server.rows("videos").add(v);
        }
        login("13800000001");
        YouChannelActivity channel = openChannelOf("街舞入门教学 第1集");
        assertEquals(View.VISIBLE, channel.unsubscribeButton.getVisibility());
        assertEquals(View.GONE, channel.subscribeButton.getVisibility());
        // The first page shows 10 items; scrolling to the last, 9, sends the next-page request.
        assertEquals(10, channel.channelFragment.adapter.getData().size());
        channel.channelFragment.recyclerView.scrollToPosition(9);
        // Layout notices the end, run lets the request finish, then the new rows lay out.
        frames(channel, 500);
        run(1500);
        frames(channel, 500);
        List<Req> next = server.requests("/you_channel/getNextList");
        assertEquals("UCdance01", next.get(0).get("channel_id"));
        // The continuation equals the 10 items already loaded.
        assertEquals("10", next.get(0).get("continuation"));
        // 10 + 6 = 16 once the next page is in.
        assertEquals(16, channel.channelFragment.adapter.getData().size());
    }

    @Test
    public void subscribingBeforeTheChannelLoadsWaitsAndAMissingChannelShowsARetry() throws Exception {
        login("13800000002");
        // A channel id the server doesn't know makes the first load fail.
        YouChannelActivity channel = open(YouChannelActivity.class,
                new Intent().putExtra("channel_id", "UCnone").putExtra("channel_name", "无"));
        assertTrue(texts(channel.getWindow().getDecorView()).contains("加载失败，点击重试"));
        // Subscribing before the channel has loaded only shows a wait toast and sends no create
        // request.
        click(channel.subscribeButton);
        assertEquals("加载中，请稍候", org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
        assertTrue(server.requests("/you_sub/create").isEmpty());
        // Tapping the failure note retries, so a second list request is sent.
        tap(channel.getWindow().getDecorView(), "加载失败，点击重试");
        assertEquals(2, server.requests("/you_channel/getList").size());
    }
}
