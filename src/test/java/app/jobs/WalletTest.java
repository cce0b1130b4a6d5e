/*
 * Drives the wallet screen through its links and backend calls. The wallet helper logs a phone
 * number in, has the backend grant it money 128.50 and huo_bi 500, opens the drawer on
 * MainActivity and taps its wallet entry. Each test then compares what the screens show with what
 * the backend recorded. A null mobile skips both login and grant and yields no WalletActivity,
 * which is how the guest test reaches the login prompt.
 */
package app.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.widget.TextView;

import com.zq.huolient.R;
import com.zq.huolient.agent.AgentWithdrawRecordActivity;
import com.zq.huolient.beans.SessionItemTargetBean;
import com.zq.huolient.homeui.MainActivity;
import com.zq.huolient.homeui.WalletActivity;
import com.zq.huolient.interact.ChargeActivity;
import com.zq.huolient.interact.PersonalWithdrawActivity;
import com.zq.huolient.interact.ReceivedGiftRecordActivity;
import com.zq.messageui.activity.ChatActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import backend.Req;

/** D3 the wallet, from the drawer. */
public class WalletTest extends Steps {

    /**
     * Login and grant come before startApp, so the first screens already see a logged-in user with
     * the granted balance. The drawer opens without animation (false), so its wallet entry can be
     * clicked at once.
     */
    private WalletActivity wallet(String mobile) throws InterruptedException {
        if (mobile != null) {
            login(mobile);
            grant(null, mobile, "money", "128.50", "huo_bi", "500");
        }
        MainActivity main = startApp();
        ((DrawerLayout) main.findViewById(R.id.drawer_layout)).openDrawer(GravityCompat.START, false);
        click(main, R.id.drawer_wallet);
        // A guest gets no WalletActivity, so null is returned and the caller looks for the dialog
        // instead.
        return mobile == null ? null : next(WalletActivity.class);
    }

    /**
     * Clicks a wallet button that should open a chat and returns the uid of the chat target
     * carried in the started intent; the test fails if the next started activity is not
     * ChatActivity.
     */
    private String chatWith(WalletActivity wallet, int id) throws InterruptedException {
        click(wallet, id);
        Intent chat = shadowOf(app).getNextStartedActivity();
        assertEquals(ChatActivity.class.getName(), chat.getComponent().getClassName());
        return ((SessionItemTargetBean) chat.getSerializableExtra(ChatActivity.EXTRA_TARGET)).getUid();
    }

    @Test
    public void balanceChatsAndRecords() throws Exception {
        WalletActivity wallet = wallet("13800000001");
        assertEquals("128.50", ((TextView) wallet.findViewById(R.id.income)).getText().toString());
        // The customer service and suggestion buttons each open a chat with a fixed target uid, 2
        // and 6 here.
        assertEquals("2", chatWith(wallet, R.id.customer_service));
        assertEquals("6", chatWith(wallet, R.id.suggestion));

        click(wallet, R.id.withdraw_detail);
        // The withdraw record screen is expected to show 50.00 somewhere in its view tree.
        assertTrue(texts(next(AgentWithdrawRecordActivity.class).getWindow().getDecorView()).contains("50.00"));

        click(wallet, R.id.receive_detail);
        ReceivedGiftRecordActivity gifts = next(ReceivedGiftRecordActivity.class);
        String shown = texts(gifts.getWindow().getDecorView());
        assertTrue(shown, shown.contains("普通小红") && shown.contains("5.00"));
        // Opening the gift records must ask for the stats exactly once.
        assertEquals(1, server.requests("/money_log/getStat").size());
    }

    @Test
    public void aFailedRefreshOfTheGiftRecordsStopsItsSpinner() throws Exception {
        WalletActivity wallet = wallet("13800000001");
        click(wallet, R.id.receive_detail);
        ReceivedGiftRecordActivity gifts = next(ReceivedGiftRecordActivity.class);
        // Installed after the gift screen's first list load, so only the pull-to-refresh request
        // fails.
        server.on("/money_log/getList", r -> {
            throw server.fail("服务器繁忙");
        });
        pull(gifts.refreshLayout);
        frames(gifts, 1000);
        // Two list requests: the first load and the failed refresh.
        assertEquals(2, server.requests("/money_log/getList").size());
        // The spinner must stop even though the refresh failed.
        assertFalse(gifts.refreshLayout.refreshing);
    }

    @Test
    public void withdrawTakesTheAmountFromTheBalance() throws Exception {
        WalletActivity wallet = wallet("13800000001");
        click(wallet, R.id.withdraw);
        PersonalWithdrawActivity withdraw = next(PersonalWithdrawActivity.class);
        assertEquals("128.50", withdraw.currentBalanceView.getText().toString());

        // 200 exceeds the 128.50 balance, so the screen refuses locally with a toast and sends no
        // withdraw request.
        withdraw.moneyEdit.setText("200");
        click(withdraw.withdrawView);
        assertEquals("提现金额不能大于用户余额", ShadowToast.getTextOfLatestToast());
        assertTrue(server.requests("/agent/applyExtract").isEmpty());

        // 20 passes the check; it is sent with type 1 and the backend deducts it: 128.50 - 20 =
        // 108.50.
        withdraw.moneyEdit.setText("20");
        click(withdraw.withdrawView);
        assertEquals("1", server.requests("/agent/applyExtract").get(0).get("type"));
        assertEquals("108.50", server.user("13800000001").get("money").getAsString());
    }

    @Test
    public void chargingCoinsOrdersUnpaid() throws Exception {
        WalletActivity wallet = wallet("13800000001");
        click(wallet, R.id.charge);
        Intent intent = shadowOf(app).getNextStartedActivity();
        // The charge screen is started by action name rather than by component, so the test builds
        // it from that intent itself.
        assertEquals("com.zq.huolient.interact.ChargeActivity", intent.getAction());
        ChargeActivity charge = open(ChargeActivity.class, intent);
        // The granted huo_bi 500 shows with the 个 suffix.
        assertEquals("500个", charge.balanceView.getText().toString());
        click(charge.payButton);
        // Gives the order and the payment a second; the payment comes back cancelled, hence the
        // 支付已取消 toast.
        run(1000);
        Req order = server.requests("/my_wxpay/createOrder").get(0);
        assertEquals("1", order.get("biz_type"));
        assertEquals("支付已取消", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aGuestIsAskedToLogIn() throws Exception {
        wallet(null);
        // A guest gets a dialog asking to log in, found by its text.
        assertTrue(texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("只有登录才能使用钱包功能"));
    }
}
