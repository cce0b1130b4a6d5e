/*
 * Drives the task tab, the fourth page of the main view pager: the list's built-in invite and
 * invite-code rows, searching through the top indicator's field, rows that open their url, the
 * invite-code dialog and the row popup. openTasks() logs in, starts the app and stores it in main,
 * so every test calls it first. List contents and written codes are checked against the fake
 * backend's recorded requests and user records.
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
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.PopupWindow;

import com.zq.huolient.R;
import com.zq.huolient.homeui.MainActivity;
import com.zq.huolient.homeui.ShareActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;


/** L10 task tab: the task list with search, the built-in invite and invite-code rows, rows that open their url, the row popup. */
public class TaskTabTest extends AppRunner {
    MainActivity main;

    /**
     * Index 3 of the view pager is the task page; the run lets its list load before the fragment's
     * view is returned.
     */
    View openTasks(String mobile) throws Exception {
        login(mobile);
        main = startApp();
        ((ViewPager) main.findViewById(R.id.viewpager)).setCurrentItem(3);
        run(500);
        return main.taskFragment.getView();
    }

    @Test
    public void theTaskListSearchesAndOpensItsRows() throws Exception {
        View tab = openTasks("13800000001");
        assertTrue(texts(tab).contains("邀请新用户"));
        assertTrue(texts(tab).contains("补填邀请码"));
        assertTrue(texts(tab).contains("每日签到"));

        // The search field sits in the top indicator for page 3, not inside the fragment's view.
        EditText search = main.getTopIndicatorView(3).findViewById(R.id.edit);
        search.setText("资料");
        // Both the down and up Enter events are sent, as a real key press would send them.
        search.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
        search.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_ENTER));
        run(1000);
        // The last /fuli/getList request is checked because the tab's first load also calls it;
        // its words parameter carries the typed text.
        assertEquals("资料", server.requests("/fuli/getList").get(server.requests("/fuli/getList").size() - 1).get("words"));
        assertTrue(texts(tab).contains("完善资料"));
        assertFalse(texts(tab).contains("每日签到"));

        // A row with a url opens it with ACTION_VIEW, so the next started activity's data is the
        // server page.
        tap(tab, "完善资料");
        Intent open = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, open.getAction());
        assertEquals(server.url("/page/profile"), open.getDataString());

        tap(tab, "邀请新用户");
        run(500);
        assertNotNull(next(ShareActivity.class));
    }

    @Test
    public void theKeyboardsSearchKeySearchesTheTasks() throws Exception {
        View tab = openTasks("13800000001");
        EditText search = main.getTopIndicatorView(3).findViewById(R.id.edit);
        search.setText("资料");
        // Same search as above, this time through the keyboard's search action instead of the
        // Enter key.
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        run(1000);
        assertTrue(texts(tab).contains("完善资料"));
        assertFalse(texts(tab).contains("每日签到"));
    }

    @Test
    public void anInviteCodeIsWrittenFromItsRow() throws Exception {
        View tab = openTasks("13800000002");
        tap(tab, "补填邀请码");
        run(300);
        Dialog dialog = ShadowDialog.getLatestDialog();
        click(dialog.findViewById(R.id.ok));
        // An empty code is refused on the device: a toast, and no /share/writeCode request.
        assertEquals("邀请码不能为空", ShadowToast.getTextOfLatestToast());
        assertTrue(server.requests("/share/writeCode").isEmpty());

        ((EditText) dialog.findViewById(R.id.edit)).setText("HL10001");
        click(dialog.findViewById(R.id.ok));
        // The code of user 10001 sets the inviter of 13800000002 to 10001.
        assertEquals("10001", server.user("13800000002").get("inviter").getAsString());
        assertEquals("邀请码补填成功。", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aCodeRefusedByTheServerIsNotReportedAsWritten() throws Exception {
        // 13800000003 was invited already
        View tab = openTasks("13800000003");
        tap(tab, "补填邀请码");
        run(300);
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.edit)).setText("HL10002");
        click(dialog.findViewById(R.id.ok));
        // The refused code leaves the earlier inviter in place; the toast check only needs
        // anything but the success text.
        assertEquals("10001", server.user("13800000003").get("inviter").getAsString());
        assertFalse("邀请码补填成功。".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void theRowPopupOffersTheRowsActions() throws Exception {
        View tab = openTasks("13800000001");
        // DownloadManagerTest.row finds the list row holding the text; each row's search_more
        // button opens a popup whose actions depend on the row.
        View inviteRow = DownloadManagerTest.row(tab, "邀请新用户");
        click(inviteRow.findViewById(R.id.search_more));
        PopupWindow popup = shadowOf(app).getLatestPopupWindow();
        String actions = texts(popup.getContentView());
        assertTrue(actions, actions.contains("进行邀请") && actions.contains("会员中心") && actions.contains("代理中心"));
        popup.dismiss();

        View taskRow = DownloadManagerTest.row(tab, "每日签到");
        click(taskRow.findViewById(R.id.search_more));
        popup = shadowOf(app).getLatestPopupWindow();
        click(find(popup.getContentView(), "打开"));
        // 打开 on a task row opens its url and closes the popup.
        assertEquals(server.url("/page/signin"), shadowOf(app).getNextStartedActivity().getDataString());
        assertFalse(popup.isShowing());
    }
}
