/*
 * Drives the playlist screen against the backend stub and checks both the requests the server
 * recorded and the rows in the adapter. Opening the screen with a playlist id loads a first page
 * of ten rows. Scrolling to the last row fetches the next page, and tapping a row starts the
 * long-video player. Other tests cover a failed first load, whose error text retries when tapped,
 * and a refresh answered with only an end flag, which empties the list and stops the spinner.
 */
package app.jobs;

import app.AppRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.zq.huolient.longvideo.LongVideoPlayerActivity;
import com.zq.huolient.longvideo.YouPlayListActivity;

import org.junit.Test;

import backend.BackendServer;

/** L5: a playlist's videos and its next pages. */
public class PlaylistTest extends AppRunner {

    @Test
    public void aPlaylistShowsItsVideosLoadsTheNextPageAndATapOpensThePlayer() throws Exception {
        // opened from a channel's playlist row
        YouPlayListActivity list = open(YouPlayListActivity.class, new Intent().putExtra("id", "PLdoc1"));
        // The first getList request must carry the id exactly as it was put into the Intent extra.
        assertEquals("PLdoc1", server.requests("/you_play_list/getList").get(0).get("id"));
        assertEquals(10, list.fragment.adapter.getData().size());
        // Index 9 is the last of the ten rows. The frames, run, frames sequence lets the scroll
        // lay out, the next-page request complete and the new rows bind.
        list.fragment.recyclerView.scrollToPosition(9);
        frames(list, 500);
        run(1500);
        frames(list, 500);
        // The expected token "10" equals the number of rows shown before paging.
        assertEquals("10", server.requests("/you_play_list/getNextList").get(0).get("token"));
        // The next page appends two rows to the ten already shown, giving 12.
        assertEquals(12, list.fragment.adapter.getData().size());
        list.fragment.recyclerView.scrollToPosition(11);
        frames(list, 500);
        assertTrue(texts(list.fragment.getView()).contains("三分钟看完一部科幻电影"));

        tap(list.fragment.getView(), "三分钟看完一部科幻电影");
        Intent player = started();
        assertEquals(LongVideoPlayerActivity.class.getName(), player.getComponent().getClassName());
        // This only checks that "lv27" appears somewhere in the extras' string form, not which key
        // holds it.
        assertTrue(player.getExtras().toString().contains("lv27"));
    }

    @Test
    public void aMissingPlaylistShowsTheErrorWhichRetries() throws Exception {
        YouPlayListActivity list = open(YouPlayListActivity.class, new Intent().putExtra("id", "PLnone"));
        // An unknown id leaves the list empty and the error view on screen.
        assertEquals(0, list.fragment.adapter.getData().size());
        tap(list.getWindow().getDecorView(), "加载失败，点击重试");
        // There are two requests: one when the screen opened and one from the retry tap.
        assertEquals(2, server.requests("/you_play_list/getList").size());
    }

    @Test
    public void aRefreshAnsweredWithoutAVideoListEmptiesTheListAndStops() throws Exception {
        YouPlayListActivity list = open(YouPlayListActivity.class, new Intent().putExtra("id", "PLdoc1"));
        // The handler is replaced after the first load, so only the refresh gets an answer holding
        // is_end "1" and no video list.
        server.on("/you_play_list/getList", r -> BackendServer.obj("is_end", "1"));
        pull(list.fragment.swipeRefreshLayout);
        frames(list, 1000);
        assertEquals(2, server.requests("/you_play_list/getList").size());
        assertEquals(0, list.fragment.adapter.getData().size());
        // The spinner has to stop even though the answer brought no list to show.
        assertFalse(list.fragment.swipeRefreshLayout.refreshing);
    }
}
