/*
 * Exercises the short-video player opened from the home grid's 最新 tab: playback, swiping and
 * paging, favourites, the fire dialog's comments, contributions, sharing, the member-only download
 * and author page, and the owner's menu. Each test logs in, or stays a guest, before player()
 * starts the app, because membership and ownership come from that user. Results are checked both
 * on screen and in the fake backend's rows and recorded requests. vid() reads the id at the
 * current position, so it must be called again after any swipe.
 */
package app.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.DownloadManager;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ComponentName;
import android.view.View;
import android.widget.EditText;

import com.zq.huolient.R;
import com.zq.huolient.homeui.MainActivity;
import com.zq.huolient.interact.PersonalCenterActivity;
import com.zq.huolient.playerui.TikTokActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import app.common.ui.PrefUtils;
import backend.BackendServer;

/** H3 the short-video player, opened from the 最新 grid. */
public class ShortVideoPlayerTest extends Steps {

    /** Opens the player on the given video of the 最新 grid. */
    private TikTokActivity player(int position) throws InterruptedException {
        // Starts the app on the home tab, switches to 最新 and clicks the grid cell at the position;
        // the holder must already be laid out, or the lookup returns null and the click throws.
        // The run and frames calls let the player start and its first video begin playing.
        MainActivity main = startApp();
        home(main);
        tap(main.getWindow().getDecorView(), "最新");
        main.beautyFragment.hotFragment.recyclerView.findViewHolderForAdapterPosition(position).itemView.performClick();
        run(500);
        TikTokActivity player = next(TikTokActivity.class);
        frames(player, 500);
        return player;
    }

    /**
     * Follows the current position, so after a swipe it names the new video, not the one first
     * opened.
     */
    private String vid(TikTokActivity player) {
        return player.mAdapter.getVideoId(player.mCurrentPosition);
    }

    /**
     * Scans every favs row for the user and video pair; true means the collect tap reached the
     * server.
     */
    private boolean isFav(String uid, String vid) {
        return server.rows("favs").stream().anyMatch(f -> BackendServer.s(f, "uid").equals(uid) && BackendServer.s(f, "vid").equals(vid));
    }

    /** The fire dialog's row of the given comment, scrolled into view. */
    private View row(TikTokActivity player, int index) throws InterruptedException {
        // setSelection scrolls the list and the short run lets it lay out; subtracting the first
        // visible position turns the adapter index into a child index, e.g. index 12 with row 9
        // first visible gives child 3.
        player.mFireListView.setSelection(index);
        run(300);
        return player.mFireListView.getChildAt(index - player.mFireListView.getFirstVisiblePosition());
    }

    @Test
    public void playsSwipesLoadsMoreAndCollects() throws Exception {
        login("13800000001");
        TikTokActivity player = player(0);
        assertEquals(0, player.mCurrentPosition);
        assertTrue(player.mVideoView.isPlaying());

        // The collect button toggles: the first tap writes a favs row and toasts, the second tap
        // removes that row.
        click(player, R.id.player_collect);
        assertTrue(isFav("10001", vid(player)));
        assertEquals("收藏成功", ShadowToast.getTextOfLatestToast());
        click(player, R.id.player_collect);
        assertFalse(isFav("10001", vid(player)));

        player.mRecyclerView.smoothScrollToPosition(1);
        frames(player, 1500);
        assertEquals(1, player.mCurrentPosition);
        assertTrue(player.mVideoView.isPlaying());

        // the last of the 30 loaded videos asks for the next page
        player.mRecyclerView.scrollToPosition(29);
        frames(player, 500);
        run(1500);
        // Position 29 is the 30th video; a size of 40 means the request it set off added a page of
        // 10.
        assertEquals(40, player.mAdapter.getData().size());
    }

    @Test
    public void fireCommentsAreAddedEditedCopiedAndDeleted() throws Exception {
        login("13800000001");
        TikTokActivity player = player(0);
        click(player, R.id.player_fire);
        // User comments follow the system ones, so the first one added sits at index system, and
        // deleting it brings the count back to system.
        int system = player.getResources().getStringArray(R.array.system_comments).length;
        assertEquals(system, player.mAllComments.size());

        click(player.mFireDialog.findViewById(R.id.add_comment));
        // This decor view is captured once and used again for the edit below, so the test expects
        // the edit button to reopen the same mCommentDialog.
        View comment = player.mCommentDialog.getWindow().getDecorView();
        ((EditText) comment.findViewById(R.id.comment_edit_text)).setText("拍得真好");
        click(comment.findViewById(R.id.ok));
        assertTrue(texts(row(player, system)).contains("拍得真好"));

        click(row(player, system).findViewById(R.id.edit));
        ((EditText) comment.findViewById(R.id.comment_edit_text)).setText("拍得太好了");
        click(comment.findViewById(R.id.ok));
        assertTrue(texts(row(player, system)).contains("拍得太好了"));

        click(row(player, system).findViewById(R.id.copy));
        ClipboardManager clipboard = (ClipboardManager) app.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("拍得太好了", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        // system comments can only be copied
        assertEquals(View.GONE, row(player, 0).findViewById(R.id.delete).getVisibility());

        click(row(player, system).findViewById(R.id.delete));
        assertEquals(system, player.mAllComments.size());
    }

    @Test
    public void aCommentSavedOnAnEarlierVisitOpensForEditingWithItsText() throws Exception {
        login("13800000001");
        // Saved before the player opens, so the list loads it as the first user comment, right
        // after the system comments.
        PrefUtils.saveComments(app, java.util.Collections.singletonList("拍得真好"));
        TikTokActivity player = player(0);
        click(player, R.id.player_fire);
        int system = player.getResources().getStringArray(R.array.system_comments).length;
        click(row(player, system).findViewById(R.id.edit));
        View comment = player.mCommentDialog.getWindow().getDecorView();
        assertEquals("拍得真好", ((EditText) comment.findViewById(R.id.comment_edit_text)).getText().toString());
    }

    @Test
    public void contributingOpensTheAuthorsAppAndAddsFireValue() throws Exception {
        login("13800000001");
        TikTokActivity player = player(0);
        // The fire value is stored as a string; it is compared as an integer after the tap that
        // succeeds.
        String before = server.one("hot", "id", vid(player)).get("fire_value").getAsString();
        click(player, R.id.player_fire);
        click(player.mFireDialog.getWindow().getDecorView().findViewById(R.id.contribute));
        assertEquals("请安装快手", ShadowToast.getTextOfLatestToast());
        assertTrue(server.requests("/fire_value/add").isEmpty());

        // with the app installed the tap opens the author's page and counts
        IntentFilter filter = new IntentFilter(Intent.ACTION_VIEW);
        // The filter accepts ACTION_VIEW on the kwai scheme in the default category, so the next
        // tap resolves to the registered component instead of toasting.
        filter.addDataScheme("kwai");
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        ComponentName kwai = new ComponentName("com.smile.gifmaker", "com.smile.gifmaker.Profile");
        shadowOf(app.getPackageManager()).addActivityIfNotPresent(kwai);
        shadowOf(app.getPackageManager()).addIntentFilterForActivity(kwai, filter);
        click(player.mFireDialog.getWindow().getDecorView().findViewById(R.id.contribute));
        assertTrue(shadowOf(app).getNextStartedActivity().getDataString().startsWith("kwai://profile/"));
        // Only the successful contribution counts, one more than before, since the failed attempt
        // above sent no request.
        assertEquals(Integer.parseInt(before) + 1, Integer.parseInt(server.one("hot", "id", vid(player)).get("fire_value").getAsString()));
    }

    @Test
    public void shareSendsTheInviteCodeToTheChosenApp() throws Exception {
        login("13800000001");
        TikTokActivity player = player(0);
        click(player, R.id.player_share);
        tap(player.mShareDialog.getWindow().getDecorView(), "微信");
        // Gives the /share/myInfo request time to finish before the send intent is read; the
        // chosen app's package becomes the intent's component.
        run(3000);
        assertEquals(1, server.requests("/share/myInfo").size());
        Intent send = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("com.tencent.mm", send.getComponent().getPackageName());
        assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).startsWith("邀请码：HL10001"));
    }

    @Test
    public void aMemberDownloadsTheVideo() throws Exception {
        login("13800000001");
        TikTokActivity player = player(0);
        click(player, R.id.player_download);
        // The first tap opens a dialog; grant is called on it with the user's vip_level and
        // vip_end, after which the second tap enqueues exactly one DownloadManager request for the
        // first video's source.
        grant(ShadowDialog.getLatestDialog(), "13800000001", "vip_level", "1", "vip_end", "2030-12-31");
        click(player, R.id.player_download);
        DownloadManager downloads = (DownloadManager) app.getSystemService(Context.DOWNLOAD_SERVICE);
        assertEquals(1, shadowOf(downloads).getRequestCount());
        assertEquals(player.mAdapter.getItemSrc(0), shadowOf(shadowOf(downloads).getRequest(0)).getUri().toString());
    }

    @Test
    public void downloadAndAuthorPageAreForMembers() throws Exception {
        login("13800000002");
        TikTokActivity player = player(0);
        click(player, R.id.player_download);
        // The 13800000002 account gets only the gate dialogs from both buttons, with no download
        // or page opened.
        assertTrue(texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("只有会员才能下载视频"));
        click(player, R.id.player_home);
        assertTrue(texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("只有会员才能访问主播主页"));
    }

    @Test
    public void aGuestIsAskedToLogInToCollect() throws Exception {
        TikTokActivity player = player(0);
        click(player, R.id.player_collect);
        assertTrue(texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("只有登录才能收藏"));
        // A guest's tap never reaches /fav/create.
        assertTrue(server.requests("/fav/create").isEmpty());
    }

    @Test
    public void theOwnerMakesAVideoPrivateAndDeletesIt() throws Exception {
        login("13800000002");
        MainActivity main = startApp();
        click(main, R.id.drawer_user_name);
        PersonalCenterActivity profile = next(PersonalCenterActivity.class);
        frames(profile, 500);
        profile.publicFragment.recyclerView.findViewHolderForAdapterPosition(0).itemView.performClick();
        run(500);
        TikTokActivity player = next(TikTokActivity.class);
        String vid = vid(player);
        // The uid check confirms the profile's first public video belongs to 10002, the logged-in
        // owner, before the menu acts on it.
        assertEquals("10002", server.one("hot", "id", vid).get("uid").getAsString());

        click(player, R.id.more);
        tap(player.mMenuDialog.getWindow().getDecorView(), "设为私密");
        assertEquals("0", server.one("hot", "id", vid).get("is_public").getAsString());

        click(player, R.id.more);
        click(player.mMenuDialog.getWindow().getDecorView().findViewById(R.id.delete));
        // server.one gives null once the row is gone, and the player finishes itself after
        // deleting its video.
        assertTrue(server.one("hot", "id", vid) == null);
        assertTrue(player.isFinishing());
    }
}
