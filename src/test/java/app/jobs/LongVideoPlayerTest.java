/*
 * Drives LongVideoPlayerActivity from the long-video feed: the member gate for non-members and
 * guests, the stream URL, collecting, switching server, the related-videos popup and its paging,
 * the channel button, and the play record. Playback goes through ShadowMediaPlayer, so a stream
 * only opens if playable has registered media info for its exact URL beforehand. Membership is
 * granted through grant on the gate dialog, and the player is then finished and reopened so that
 * it starts with the member state.
 */
package app.jobs;

import app.AppRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;

import com.zq.huolient.R;
import com.zq.huolient.homeui.MainActivity;
import com.zq.huolient.longvideo.LongVideoPlayerActivity;
import com.zq.huolient.longvideo.YouChannelActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import app.state.AppState;

/** L7 long-video player: the member gate, the stream, collect, switch server, related videos, channel, play record. */
public class LongVideoPlayerTest extends AppRunner {

    /** Taps a video of the long-video feed (舞蹈) and returns the player. */
    LongVideoPlayerActivity openPlayer(MainActivity main, String title) throws InterruptedException {
        // The title must be visible on the main screen for the tap to find it; next returns the
        // player activity that the tap starts.
        tap(main.getWindow().getDecorView(), title);
        return next(LongVideoPlayerActivity.class);
    }

    /** Lets the media player open the video's 720p stream: one second long. */
    void playable(String videoId) {
        // The data source has to equal the player's stream URL exactly, including the auth code
        // from AppState, or the shadow has no media for it; MediaInfo(1000, 0) is a duration of
        // 1000 ms with no preparation delay.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(server.url("/stream.php?video_id=" + videoId + "&format_id=22")
                        + "&auth_code=" + AppState.getAuthCode(app) + "&pro=meiyu"),
                new ShadowMediaPlayer.MediaInfo(1000, 0));
    }

    @Test
    public void aNonMemberSeesTheChargeDialog() throws Exception {
        login("13800000002");
        MainActivity main = startApp();
        playable("lv01");
        LongVideoPlayerActivity player = openPlayer(main, "街舞入门教学 第1集");
        // 13800000002 is not a member, so the gate dialog is shown as soon as the player opens.
        assertTrue(player.vipDialog.isShowing());
        // playback stops as soon as it starts
        assertFalse(player.player.isPlaying());
        // A positive duration proves that the registered media was prepared before playback was
        // stopped.
        assertTrue(player.player.getDuration() > 0);
        assertTrue(texts(player.vipDialog.getWindow().getDecorView()).contains("只有会员才能观看"));
    }

    @Test
    public void aLoggedOutUserIsAskedToLogIn() throws Exception {
        MainActivity main = startApp();
        LongVideoPlayerActivity player = openPlayer(main, "街舞入门教学 第1集");
        // A guest's gate dialog offers a login instead of the member charge.
        assertTrue(texts(player.vipDialog.getWindow().getDecorView()).contains("去登录"));
    }

    @Test
    public void aMemberPlaysCollectsSwitchesServerAndSeesRelatedVideos() throws Exception {
        login("13800000001");
        MainActivity main = startApp();
        String stream = server.url("/stream.php?video_id=lv02&format_id=22");
        LongVideoPlayerActivity player = openPlayer(main, "街舞入门教学 第2集");
        // grant makes the user a member through the open gate dialog; the reopened player starts
        // with that state, so it never creates vipDialog.
        grant(player.vipDialog, "13800000001", "vip_level", "1", "vip_end", "2030-12-31");
        player.finish();
        player = openPlayer(main, "街舞入门教学 第2集");
        assertEquals(null, player.vipDialog);
        // Only a prefix is checked, because the URL carries more parameters after format_id, as
        // playable's URL shows.
        assertTrue(player.streamUrl, player.streamUrl.startsWith(stream));
        // The isFav request shows that the player looked up the collected state when it opened.
        assertFalse(server.requests("/you_fav/isFav").isEmpty());

        // collect, then uncollect
        click(player, R.id.player_collect);
        // Each click toggles: the first adds exactly one you_fav row for lv02, and the second
        // removes it again.
        assertEquals(1, server.find("you_fav", f -> "lv02".equals(f.get("video_id").getAsString())).size());
        click(player, R.id.player_collect);
        assertTrue(server.find("you_fav", f -> "lv02".equals(f.get("video_id").getAsString())).isEmpty());

        // switch to the second server
        click(player, R.id.player_switch);
        Dialog servers = ShadowDialog.getLatestDialog();
        assertTrue(texts(servers.getWindow().getDecorView()).contains("线路二"));
        tap(servers.getWindow().getDecorView(), "线路二");
        run(500);
        // After the second line is picked, the stream URL points at the local stub server and the
        // line dialog has closed.
        assertTrue(player.streamUrl, player.streamUrl.startsWith("http://localhost:"));
        assertFalse(servers.isShowing());

        // related videos of the same channel
        click(player, R.id.more);
        // The more button loads the related list, which includes episode 1 of the same channel,
        // and shows it in a dialog that is dismissed before the next step.
        assertFalse(server.requests("/you_relate/getList").isEmpty());
        assertTrue(texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("街舞入门教学 第1集"));
        ShadowDialog.getLatestDialog().dismiss();

        // the channel button
        click(player, R.id.player_home);
        assertNotNull(next(YouChannelActivity.class));
    }

    @Test
    public void aPlayWatchedToTheEndIsRecorded() throws Exception {
        login("13800000001");
        MainActivity main = startApp();
        playable("lv02");
        tap(main.getWindow().getDecorView(), "街舞入门教学 第2集");
        // The player is built from the started intent by hand so that the test can drive its
        // lifecycle through pause, stop and destroy.
        ActivityController<LongVideoPlayerActivity> player = Robolectric.buildActivity(LongVideoPlayerActivity.class,
                shadowOf(app).getNextStartedActivity()).setup();
        // a one-second video, watched for longer than it lasts (the watch time is wall-clock time)
        run(6000);
        // Tearing the player down after the wait is what sends the play record, and the run
        // afterwards lets that request arrive.
        player.pause().stop().destroy();
        run(1000);
        // Exactly one you_play row must exist for lv02 and uid 10001, the logged-in member.
        assertEquals(1, server.find("you_play", p -> "lv02".equals(p.get("video_id").getAsString())
                && "10001".equals(p.get("uid").getAsString())).size());
    }

    @Test
    public void theRelatedListPagesToItsEndAndOpensAVideo() throws Exception {
        login("13800000001");
        LongVideoPlayerActivity player = openPlayer(startApp(), "街舞入门教学 第2集");
        click(player, R.id.more);
        RecyclerView list = ShadowDialog.getLatestDialog().findViewById(R.id.hot_grid_view);
        // 12 related videos: a page of 10, then the last 2
        for (int i = 0; i < 3; i++) {
            list.scrollToPosition(list.getAdapter().getItemCount() - 1);
            frames(player, 300);
            run(500);
        }
        assertEquals(1, server.requests("/you_relate/getNextList").size());
        // The adapter's data holds every loaded row: the page of 10 plus the last 2.
        assertEquals(12, ((com.chad.library.adapter.base.BaseQuickAdapter<?, ?>) list.getAdapter()).getData().size());

        list.scrollToPosition(0);
        frames(player, 300);
        tap(list, "街舞入门教学 第1集");
        // Tapping a related video opens a new player for that video's id.
        assertEquals("lv01", next(LongVideoPlayerActivity.class).videoId);
    }
}
