/*
 * Drives the agent dashboard's income and invite record screens through the running app and checks
 * what they show against the backend's rows. Each test logs in, opens the dashboard from the
 * drawer through center, then follows one of its buttons to a record screen and reads the list's
 * joined text through texts. The paging test adds rows on the server before the screen opens,
 * because the first page is fetched when the screen starts.
 */
package app.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.zq.huolient.R;
import com.zq.huolient.agent.AgentCenterActivity;
import com.zq.huolient.agent.AgentInviteRecordActivity;
import com.zq.huolient.agent.AgentMoneyRecordActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import app.AppRunner;
import backend.BackendServer;

/** A2 income records and A3 invite records. */
public class AgentRecordsTest extends AppRunner {

    /**
     * Logging in must come before startApp so the main screen starts with a user; next then
     * returns the dashboard that the drawer click launched.
     */
    AgentCenterActivity center(String mobile) throws Exception {
        login(mobile);
        click(startApp(), R.id.drawer_collect);
        return next(AgentCenterActivity.class);
    }

    /**
     * Casts without checking, so the id must name a TextView on that screen, or the test ends with
     * a ClassCastException or NullPointerException.
     */
    static String text(View screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    @Test
    public void incomeRecordsListTheSharesAndOpenTheirDetail() throws Exception {
        click(center("13800000001"), R.id.agent_money_record);
        AgentMoneyRecordActivity records = next(AgentMoneyRecordActivity.class);
        View screen = records.getWindow().getDecorView();
        assertEquals("28.80", text(screen, R.id.total_income));
        RecyclerView list = records.findViewById(R.id.hot_grid_view);
        String rows = texts(list);
        // indexOf returns -1 for a missing row, so this checks order only; rows is passed as the
        // message so a failure shows the whole list.
        assertTrue(rows, rows.indexOf("美食家老王\n19.80") < rows.indexOf("舞者阿杰\n9.00"));

        // Tapping the first row opens a detail dialog, read as Robolectric's latest shown dialog.
        click(list.getChildAt(0));
        View detail = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        assertEquals("美食家老王", text(detail, R.id.channel));
        assertEquals("10%", text(detail, R.id.percentage));
        // Worked through: 198 at 10% is 19.80, the share shown in that row.
        assertEquals("198", text(detail, R.id.money));
    }

    @Test
    public void inviteRecordsListTheInvitedUsers() throws Exception {
        click(center("13800000001"), R.id.agent_invite_record);
        AgentInviteRecordActivity records = next(AgentInviteRecordActivity.class);
        assertEquals("2", text(records.getWindow().getDecorView(), R.id.total_income));
        String rows = texts(records.findViewById(R.id.hot_grid_view));
        assertTrue(rows, rows.contains("美食家老王\n会员小明\n2024-05-10 12:00:00") && rows.contains("舞者阿杰\n会员小明"));
    }

    @Test
    public void aLongListLoadsTheNextPageAtItsEndAndStopsAtTheLast() throws Exception {
        // Adds 35 rows (i from 10 to 44); i / 2 gives two rows per day number, 5 through 22.
        for (int i = 10; i < 45; i++) {
            server.rows("incomes").add(BackendServer.obj("uid", "10001", "from_uid", "10003", "price", "10", "percent", "30",
                    "income", "3.00", "create_at", String.format("2024-04-%02d 12:00:00", i / 2)));
        }
        click(center("13800000001"), R.id.agent_money_record);
        AgentMoneyRecordActivity records = next(AgentMoneyRecordActivity.class);
        RecyclerView list = records.findViewById(R.id.hot_grid_view);
        // The first page holds 30 entries; scrolling to its last position, 29, makes the screen
        // ask for page 2.
        assertEquals(30, records.adapter.getData().size());
        list.scrollToPosition(29);
        // run lets the load-more request and its posted list update finish.
        run(1500);
        // Page 2 brings 37 − 30 = 7 rows, fewer than a full page.
        assertEquals(37, records.adapter.getData().size());
        assertEquals("2", server.requests("/agent/getIncomeList").get(1).get("page"));
        list.scrollToPosition(36);
        run(1500);
        // The count stays at 2: after the short second page, reaching the end again asks for no
        // page 3.
        assertEquals(2, server.requests("/agent/getIncomeList").size());
    }

    @Test
    public void anAgentWithoutRecordsSeesTheEmptyTip() throws Exception {
        // The second agent has no income rows; sub_title_left on the dashboard opens the same
        // income record screen.
        click(center("13800000002"), R.id.sub_title_left);
        AgentMoneyRecordActivity records = next(AgentMoneyRecordActivity.class);
        // The list then holds only the empty tip, so its whole text, trimmed, equals the tip.
        assertEquals("没有收款记录", texts(records.findViewById(R.id.hot_grid_view)).trim());
    }
}
