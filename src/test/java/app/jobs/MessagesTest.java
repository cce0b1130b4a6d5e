/*
 * Tests the session list in two hosts: MessageActivity opened from the drawer, and SessionFragment
 * added into the main screen. Rows open the chat, or TestActivity from the fragment, and a row's
 * icon opens the profile. Returning to the activity reloads the tapped row, a full page of 30
 * sessions asks for page 2, and a search restarts at page 1. messageFrom seeds more sessions by
 * adding one unread message to 10001 from a sender whose user row is added if it is missing.
 */
package app.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;

import com.zq.huolient.R;
import com.zq.huolient.homeui.MainActivity;
import com.zq.huolient.homeui.MessageActivity;
import com.zq.huolient.homeui.SessionFragment;
import com.zq.huolient.homeui.TestActivity;
import com.zq.huolient.interact.PersonalCenterActivity;
import com.zq.messageui.activity.ChatActivity;

import org.junit.Test;

import androidx.test.platform.app.InstrumentationRegistry;
import backend.BackendServer;

/** D1 messages: the drawer's session list, and SessionFragment hosted in the main screen. */
public class MessagesTest extends Steps {

    private MessageActivity messages() throws InterruptedException {
        login("13800000001");
        MainActivity main = startApp();
        ((DrawerLayout) main.findViewById(R.id.drawer_layout)).openDrawer(GravityCompat.START, false);
        // The drawer is opened without animation above, so its message item is clickable right
        // away.
        click(main, R.id.drawer_message);
        return next(MessageActivity.class);
    }

    /** A message to the member from a new user, in a session of its own. */
    private void messageFrom(String uid, String text) {
        // The user row is added only once, so a repeated uid gets no duplicate user.
        if (server.userById(uid) == null) {
            server.rows("users").add(BackendServer.obj("uid", uid, "username", "用户" + uid));
        }
        // The sid is built from the sender's uid, so each new sender gets a session of its own;
        // target 10001 is the logged-in member.
        server.rows("msgs").add(BackendServer.obj("mid", server.nextId(), "sid", "s" + uid, "uid", uid, "target", "10001",
                "msg", text, "msg_type", "1", "create_at", BackendServer.now(), "read", "0"));
    }

    @Test
    public void sessionsOpenTheChatAndTheRowRefreshesOnReturn() throws Exception {
        MessageActivity messages = messages();
        assertEquals(2, messages.sessions.size());
        assertTrue(texts(messages.messageList).contains("你好，想请教一下拍摄技巧"));

        tap(messages.messageList, "普通小红");
        Intent chat = shadowOf(app).getNextStartedActivity();
        assertEquals(ChatActivity.class.getName(), chat.getComponent().getClassName());
        // resumePosition is the row the activity remembers as tapped; the new message goes into
        // that row's session, so the reload after resume has to show it.
        int row = messages.resumePosition;
        String sid = messages.sessions.get(row).getSid();
        server.rows("msgs").add(BackendServer.obj("mid", server.nextId(), "sid", sid, "uid", "10002", "target", "10001",
                "msg", "还在吗", "msg_type", "1", "create_at", BackendServer.now(), "read", "0"));
        // Pausing and resuming the activity through instrumentation stands in for coming back from
        // the chat, which is when the row is reloaded.
        InstrumentationRegistry.getInstrumentation().callActivityOnPause(messages);
        InstrumentationRegistry.getInstrumentation().callActivityOnResume(messages);
        run(1000);
        assertEquals("还在吗", messages.sessions.get(row).getNew_msg());
        assertTrue(texts(messages.messageList).contains("还在吗"));

        // Clicking the row's center_icon instead of the row opens the profile of that session's
        // target.
        click(messages.messageList.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.center_icon));
        Intent profile = shadowOf(app).getNextStartedActivity();
        assertEquals(PersonalCenterActivity.class.getName(), profile.getComponent().getClassName());
        assertEquals(messages.sessions.get(0).getTarget().getUid(), profile.getStringExtra("uid"));
    }

    @Test
    public void aFullPageLoadsTheNextOne() throws Exception {
        // 30 new senders plus the 2 seeded sessions make 32: a full first page of 30 and then a
        // page of 2.
        for (int i = 0; i < 30; i++) {
            messageFrom(String.valueOf(20001 + i), "第" + i + "条");
        }
        MessageActivity messages = messages();
        assertEquals(30, messages.sessions.size());
        // Scrolling past the first page asks for page 2, which is the second sessionList request.
        messages.messageList.scrollToPosition(30);
        frames(messages, 300);
        run(1500);
        assertEquals(32, messages.sessions.size());
        assertEquals("2", server.requests("/msg/sessionList").get(1).get("page"));
    }

    @Test
    public void sessionFragmentSearchesAndOpensARow() throws Exception {
        login("13800000001");
        MainActivity main = startApp();
        SessionFragment sessions = new SessionFragment();
        // commitNow adds the fragment into the drawer layout synchronously, so its views exist
        // before run waits for the first load.
        main.getSupportFragmentManager().beginTransaction().add(R.id.drawer_layout, sessions).commitNow();
        run(1500);
        assertEquals(2, sessions.sessions.size());

        int before = server.requests("/msg/sessionList").size();
        shadowOf(main).clickMenuItem(R.id.toolbar_search);
        assertEquals(View.VISIBLE, sessions.searchContainer.getVisibility());
        sessions.searchEdit.setText("小红");
        // Enter is sent as a down and up pair of key events; the search is proven by the page-1
        // request that follows.
        sessions.searchEdit.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
        sessions.searchEdit.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_ENTER));
        run(1000);
        // get(before) is the first request made after the search, and it restarts at page 1.
        assertEquals("1", server.requests("/msg/sessionList").get(before).get("page"));

        tap(sessions.recyclerView, "普通小红");
        // Rows of the fragment open TestActivity rather than ChatActivity.
        assertEquals(TestActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void sessionFragmentSearchesFromTheKeyboardsSearchKey() throws Exception {
        login("13800000001");
        MainActivity main = startApp();
        SessionFragment sessions = new SessionFragment();
        main.getSupportFragmentManager().beginTransaction().add(R.id.drawer_layout, sessions).commitNow();
        run(1500);
        int before = server.requests("/msg/sessionList").size();
        shadowOf(main).clickMenuItem(R.id.toolbar_search);
        sessions.searchEdit.setText("小红");
        // onEditorAction with IME_ACTION_SEARCH stands in for the keyboard's search key and must
        // send the same page-1 request.
        sessions.searchEdit.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        run(1000);
        assertTrue(server.requests("/msg/sessionList").size() > before);
        assertEquals("1", server.requests("/msg/sessionList").get(before).get("page"));
    }
}
