/*
 * Tests PersonalCenterActivity for the own and other users' profiles. It covers the own page
 * opened from the drawer, with its edit button, layout and pull-to-refresh, as well as following,
 * paid and refused calls, the chat link in both directions, and the member gate on contact
 * details. profile opens a profile by its uid extra, started scans the queue of started intents
 * for one class, and chatWith reads the chat target's username. A member-only action is clicked
 * once to show the gate, grant makes the user a member through that dialog, and the action is
 * clicked again.
 */
package app.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;

import com.zq.huolient.R;
import com.zq.huolient.beans.SessionItemTargetBean;
import com.zq.huolient.homeui.MainActivity;
import com.zq.messageui.activity.ChatActivity;
import com.zq.huolient.interact.PersonalCenterActivity;
import com.selrobex.demo.demo.voip.VoipActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;


/** P1 personal centre: own and other users' profiles. */
public class PersonalCenterTest extends Steps {

    private PersonalCenterActivity profile(String uid) throws InterruptedException {
        // The profile opened is chosen only by the uid extra; whether it counts as the own profile
        // depends on who is logged in.
        return open(PersonalCenterActivity.class, new Intent().putExtra("uid", uid));
    }

    private Intent started(Class<?> type) {
        Intent intent;
        // Drains the started intents in order and skips the others, so earlier starts cannot hide
        // the one sought; intents without a component are skipped, and an empty queue ends in an
        // AssertionError.
        while ((intent = shadowOf(app).getNextStartedActivity()) != null) {
            if (intent.getComponent() != null && intent.getComponent().getClassName().equals(type.getName())) {
                return intent;
            }
        }
        throw new AssertionError(type.getSimpleName() + " was not started");
    }

    private static String chatWith(Intent chat) {
        // The chat intent carries its target as a serializable SessionItemTargetBean under
        // EXTRA_TARGET.
        return ((SessionItemTargetBean) chat.getSerializableExtra(ChatActivity.EXTRA_TARGET)).getUsername();
    }

    @Test
    public void ownProfileOpensFromTheDrawerAndRefreshes() throws Exception {
        login("13800000001");
        MainActivity main = startApp();
        click(main, R.id.drawer_user_name);
        PersonalCenterActivity centre = next(PersonalCenterActivity.class);
        String shown = texts(centre.getWindow().getDecorView());
        assertTrue(shown.contains("会员小明"));
        assertTrue(shown.contains("喜欢拍风景"));
        assertTrue(centre.findViewById(R.id.edit).isShown());
        // the page fills the pull layout below the status bar: no gap at the top, nothing cut off
        View page = centre.findViewById(R.id.content);
        assertEquals(0, page.getTop());
        assertEquals(((View) page.getParent()).getHeight(), page.getBottom());
        // The intro is changed on the server before the pull, so only a real reload can show the
        // new text.
        server.user("13800000001").addProperty("intro", "新的介绍");
        int before = server.requests("/home/getInfo").size();
        // The pull plus a second of frames lets the refresh send home/getInfo and redraw the page.
        pull(centre.findViewById(R.id.swipe_refresh));
        frames(centre, 1000);
        assertTrue(server.requests("/home/getInfo").size() > before);
        assertTrue(texts(centre.getWindow().getDecorView()).contains("新的介绍"));
    }

    @Test
    public void anotherUsersProfileFollowsUnfollowsAndCalls() throws Exception {
        login("13800000001");
        startApp();
        shadowOf(app).grantPermissions(android.Manifest.permission.CAMERA, android.Manifest.permission.RECORD_AUDIO,
                android.Manifest.permission.WRITE_EXTERNAL_STORAGE);
        PersonalCenterActivity centre = profile("10004");
        assertTrue(texts(centre.getWindow().getDecorView()).contains("美食家老王"));
        click(centre, R.id.attention);
        run(1000);
        // The follow rows are matched through their JSON text for a target_uid of 10004.
        assertTrue(server.rows("follows").toString().contains("\"target_uid\":\"10004\""));
        // After each answer the visible button swaps between attention and cancel_attention.
        assertTrue(centre.findViewById(R.id.cancel_attention).isShown());
        click(centre, R.id.cancel_attention);
        run(1000);
        assertFalse(server.rows("follows").toString().contains("\"target_uid\":\"10004\""));
        assertTrue(centre.findViewById(R.id.attention).isShown());

        // 10003 is online and charges for calls: the price is confirmed first
        server.user("13800000003").addProperty("is_free_callme", "0");
        server.user("13800000003").addProperty("video_per_minute", "20");
        centre = profile("10003");
        click(centre, R.id.action_video);
        grant(ShadowDialog.getLatestDialog(), "13800000001", "vip_level", "1", "vip_end", "2030-12-31");
        click(centre, R.id.action_video);
        // Because 10003 charges, a confirm dialog states the 20-per-minute price before anything
        // is started.
        android.support.v7.app.AlertDialog confirm = (android.support.v7.app.AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(texts(confirm.getWindow().getDecorView()).contains("每分钟20火币"));
        click(confirm.getButton(Dialog.BUTTON_POSITIVE));
        Intent call = started(VoipActivity.class);
        assertEquals("10003", call.getStringExtra("targetId"));
        // The call intent carries the target and the price as string extras, with the price taken
        // from video_per_minute.
        assertEquals("20", call.getStringExtra("price"));
    }

    @Test
    public void aProfileOpensItsChatAndTheChatHeaderOpensTheProfile() throws Exception {
        login("13800000001");
        startApp();
        click(profile("10002"), R.id.toolbar_right);
        ChatActivity chat = next(ChatActivity.class);
        android.view.View header = null;
        // Walks the chat's visible rows and stops at the first one that has a chat_item_header
        // view.
        for (int i = 0; i < chat.mRvChat.getChildCount() && header == null; i++) {
            header = chat.mRvChat.getChildAt(i).findViewById(R.id.chat_item_header);
        }
        click(header);
        // Clicking that header opens the other user's profile, which shows 10002's name.
        assertTrue(texts(next(PersonalCenterActivity.class).getWindow().getDecorView()).contains("普通小红"));
    }

    @Test
    public void callsRefuseBusyOfflineAndDoNotDisturbUsers() throws Exception {
        login("13800000001");
        startApp();
        PersonalCenterActivity busy = profile("10005");
        // The first click meets the member gate; once grant has made the user a member, the second
        // click reaches the call checks.
        click(busy, R.id.action_audio);
        grant(ShadowDialog.getLatestDialog(), "13800000001", "vip_level", "1", "vip_end", "2030-12-31");
        click(busy, R.id.action_audio);
        assertEquals("对方通话中", ShadowToast.getTextOfLatestToast());
        // Membership already granted carries over, so the next profiles go straight to the refusal
        // toasts: offline for 10004, and do-not-disturb for 10003 once is_wu_rao is set.
        click(profile("10004"), R.id.action_audio);
        assertEquals("对方离线", ShadowToast.getTextOfLatestToast());
        server.user("13800000003").addProperty("is_wu_rao", "1");
        click(profile("10003"), R.id.action_video);
        assertEquals("对方已开启勿扰模式", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aNonMemberMeetsTheGateForQq() throws Exception {
        login("13800000002");
        startApp();
        PersonalCenterActivity centre = profile("10001");
        click(centre, R.id.action_qq);
        String gate = texts(ShadowDialog.getLatestDialog().getWindow().getDecorView());
        assertTrue(gate.contains("只有会员才能查看对方QQ"));
        // The gate must show the member-only text and never the value 10001000.
        assertFalse(gate.contains("10001000"));
    }

    @Test
    public void aMemberSeesWeChatAndTheMoreMenuOpensChats() throws Exception {
        login("13800000003");
        startApp();
        PersonalCenterActivity centre = profile("10001");
        click(centre, R.id.action_wx);
        grant(ShadowDialog.getLatestDialog(), "13800000003", "vip_level", "1", "vip_end", "2030-12-31");
        click(centre, R.id.action_wx);
        // After the grant, the second click shows the dialog with the WeChat value.
        assertTrue(texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("xiaoming_vx"));
        // The toolbar_download menu item opens a dialog whose customer_service entry starts a chat
        // with the official service account.
        shadowOf(centre).clickMenuItem(R.id.toolbar_download);
        run(500);
        click(ShadowDialog.getLatestDialog().findViewById(R.id.customer_service));
        assertTrue(chatWith(started(ChatActivity.class)).equals("官方客服"));
    }
}
