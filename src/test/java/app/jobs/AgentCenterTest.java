/*
 * Opens the agent centre from the drawer for a logged-in user whose balance was set on the server,
 * then checks the dashboard, the exchange of balance for member days, and the terms and notes
 * screens. A logged-out user gets a login prompt instead.
 */
package app.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.widget.EditText;
import android.widget.TextView;

import com.zq.huolient.R;
import com.zq.huolient.agent.AgentCenterActivity;
import com.zq.huolient.agent.AgentNotesActivity;
import com.zq.huolient.agent.AgentTermsActivity;
import com.zq.huolient.homeui.MainActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import app.AppRunner;

/** A1 agent dashboard and A6 terms and notes. */
public class AgentCenterTest extends AppRunner {

    /** Logs in, starts the app and taps the drawer's agent item. */
    AgentCenterActivity center(String mobile) throws Exception {
        login(mobile);
        // The balance is set on the server before startApp, with no gate, so the centre reads it
        // on its first fetch.
        grant(null, mobile, "money", "128.50");
        MainActivity main = startApp();
        click(main, R.id.drawer_collect);
        return next(AgentCenterActivity.class);
    }

    @Test
    public void theDashboardShowsTheBalanceAndExchangesItForMemberDays() throws Exception {
        AgentCenterActivity center = center("13800000001");
        assertEquals("128.50", ((TextView) center.findViewById(R.id.income)).getText().toString());
        assertEquals("30%", ((TextView) center.findViewById(R.id.income_count)).getText().toString());

        click(center, R.id.agent_my_account);
        Dialog dialog = ShadowDialog.getLatestDialog();
        // The dialog offers the whole part of the balance: 128.50 gives 128.
        assertTrue(texts(dialog.getWindow().getDecorView()).contains("可兑换128"));
        ((EditText) dialog.findViewById(R.id.edit)).setText("10");
        click(dialog.findViewById(R.id.ok));
        // a non-member becomes one, for ten days from today
        String end = new java.text.SimpleDateFormat("yyyy-MM-dd").format(System.currentTimeMillis() + 10 * 86400000L);
        // Ten days took 10 off the balance: 128.50 becomes 118.50.
        assertEquals("118.50", server.user("13800000001").get("money").getAsString());
        assertEquals(end, server.user("13800000001").get("vip_end").getAsString());
        assertEquals("1", server.user("13800000001").get("vip_level").getAsString());
        // The latest dialog's duration field shows the same end date.
        assertEquals(end, ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.duration)).getText().toString());
    }

    @Test
    public void anEmptyExchangeIsRefusedByTheScreenAndTooManyDaysByTheServer() throws Exception {
        AgentCenterActivity center = center("13800000001");
        click(center, R.id.agent_my_account);
        Dialog dialog = ShadowDialog.getLatestDialog();
        click(dialog.findViewById(R.id.ok));
        assertEquals("兑换天数不能为空", ShadowToast.getTextOfLatestToast());
        // An empty field is refused with a toast, and no exchange request is sent.
        assertTrue(server.requests("/agent/exchangeVip").isEmpty());

        ((EditText) dialog.findViewById(R.id.edit)).setText("500");
        click(dialog.findViewById(R.id.ok));
        // 500 days is more than the balance covers, and the server's refusal leaves the money
        // unchanged.
        assertEquals("余额不足", ShadowToast.getTextOfLatestToast());
        assertEquals("128.50", server.user("13800000001").get("money").getAsString());
    }

    @Test
    public void termsAndNotesOpenFromTheDashboard() throws Exception {
        AgentCenterActivity center = center("13800000001");
        click(center, R.id.agent_law_term);
        AgentTermsActivity terms = next(AgentTermsActivity.class);
        assertTrue(((TextView) terms.findViewById(R.id.terms)).getText().toString().startsWith("代理条款"));

        click(center, R.id.menu);
        // The menu opens a dialog whose notes row starts the notes screen.
        click(ShadowDialog.getLatestDialog().findViewById(R.id.agent_notes));
        AgentNotesActivity notes = next(AgentNotesActivity.class);
        assertTrue(texts(notes.getWindow().getDecorView()).contains("最多三级"));
    }

    @Test
    public void aLoggedOutUserIsAskedToLogInFirst() throws Exception {
        click(startApp(), R.id.drawer_collect);
        assertEquals("只有登录才能使用代理功能",
                ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.content)).getText().toString());
        // The prompt appears before any agent info request is made.
        assertTrue(server.requests("/agent/getInfo").isEmpty());
    }
}
