/*
 * Covers the agent withdrawal form and the withdrawal record list against the backend. center
 * stores a user with a bound payout account in AppState, sets the server balance and opens the
 * dashboard; withdraw then walks from the balance through its popup to the form. Amounts are
 * checked both on screen and in the server's user row, so a test tells whether the screen refused
 * a request itself or the server changed the balance.
 */
package app.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.zq.huolient.R;
import com.zq.huolient.agent.AgentCenterActivity;
import com.zq.huolient.agent.AgentWithdrawActivity;
import com.zq.huolient.agent.AgentWithdrawRecordActivity;
import com.zq.huolient.beans.UserBean;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import app.AppRunner;
import app.state.AppState;

/** A5 withdraw and the withdraw records. */
public class AgentWithdrawTest extends AppRunner {

    /** The dashboard's balance, its account popup and the popup's withdraw button. */
    AgentWithdrawActivity withdraw(AgentCenterActivity center) throws Exception {
        // Tapping the balance shows a popup whose withdraw button starts the form.
        click(center, R.id.income);
        click(ShadowDialog.getLatestDialog().findViewById(R.id.withdraw));
        AgentWithdrawActivity withdraw = next(AgentWithdrawActivity.class);
        // Once started the form shows a dialog of its own; closing it, as the latest dialog,
        // leaves the form's fields reachable.
        click(ShadowDialog.getLatestDialog().findViewById(R.id.close));
        return withdraw;
    }

    AgentCenterActivity center() throws Exception {
        // as /user/login stores it, with the bound Alipay account
        JsonObject user = new Gson().toJsonTree(login("13800000001")).getAsJsonObject();
        user.addProperty("zfb", "xiaoming@example.com");
        // Must run before startApp so the screens read the account from the stored user.
        AppState.setUser(app, new Gson().fromJson(user, UserBean.class));
        // Sets the server-side balance the form displays, with no dialog passed.
        grant(null, "13800000001", "money", "128.50");
        click(startApp(), R.id.drawer_collect);
        return next(AgentCenterActivity.class);
    }

    @Test
    public void aWithdrawalIsAppliedAndListedInTheRecords() throws Exception {
        AgentCenterActivity center = center();
        AgentWithdrawActivity withdraw = withdraw(center);
        assertEquals("xiaoming@example.com", ((TextView) withdraw.findViewById(R.id.zfb_account)).getText().toString());
        assertEquals("128.50", ((TextView) withdraw.findViewById(R.id.current_balance)).getText().toString());
        ((EditText) withdraw.findViewById(R.id.money)).setText("50");
        // Balance worked through: 128.50 − 50 = 78.50, checked both in the server row and on the
        // form.
        click(withdraw, R.id.withdraw);
        assertEquals("提现申请已提交", ShadowToast.getTextOfLatestToast());
        assertEquals("78.50", server.user("13800000001").get("money").getAsString());
        assertEquals("78.50", ((TextView) withdraw.findViewById(R.id.current_balance)).getText().toString());

        // The record screen is reached from the dashboard menu, not from the form.
        click(center, R.id.menu);
        click(ShadowDialog.getLatestDialog().findViewById(R.id.withdraw_record));
        AgentWithdrawRecordActivity records = next(AgentWithdrawRecordActivity.class);
        // The total 100.00 is this 50 plus an earlier 50.00 record already on the server.
        assertEquals("100.00", ((TextView) records.findViewById(R.id.total_income)).getText().toString());
        assertEquals("50.00", ((TextView) records.findViewById(R.id.total_income_count)).getText().toString());
        String rows = texts(records.findViewById(R.id.hot_grid_view));
        // The newest application comes first, account then amount; the earlier 50.00 row follows
        // with its timestamp.
        assertTrue(rows, rows.startsWith("xiaoming@example.com\n50.00\n") && rows.contains("50.00\n2024-05-25 10:00:00"));
    }

    @Test
    public void anEmptyAmountOrOneAboveTheBalanceIsRefusedByTheScreen() throws Exception {
        AgentWithdrawActivity withdraw = withdraw(center());
        // With the amount field empty the screen shows an error toast and sends nothing.
        click(withdraw, R.id.withdraw);
        assertEquals("请输入正确的提现金额", ShadowToast.getTextOfLatestToast());
        ((EditText) withdraw.findViewById(R.id.money)).setText("128.51");
        // 128.51 is one cent above the balance and is refused by the screen.
        click(withdraw, R.id.withdraw);
        assertEquals("提现金额不能大于用户余额", ShadowToast.getTextOfLatestToast());
        // Neither refusal reached the server.
        assertTrue(server.requests("/agent/applyExtract").isEmpty());

        // withdraw_all fills in the whole balance, so applying leaves 128.50 − 128.50 = 0.00.
        click(withdraw, R.id.withdraw_all);
        click(withdraw, R.id.withdraw);
        assertEquals("0.00", server.user("13800000001").get("money").getAsString());
    }
}
