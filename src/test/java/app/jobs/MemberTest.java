/*
 * Tests the member centre opened from the drawer. It shows the expiry date or a not-opened text,
 * puts the chosen plan's price in the pay button, and creates an order for Alipay or WeChat with
 * that price. After a paid answer it fetches getInfo again to refresh the status. In these tests
 * payment answers cancelled unless WXAPIFactory.setNextResultForTest is set first, so the orders
 * stay at status 0, and a guest gets a login dialog instead of the activity.
 */
package app.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.widget.TextView;

import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.zq.huolient.R;
import com.zq.huolient.homeui.MainActivity;
import com.zq.huolient.homeui.MemberActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import backend.Req;

/** D2 the member centre, from the drawer. */
public class MemberTest extends Steps {

    private MainActivity drawer(String mobile) throws InterruptedException {
        // A null mobile skips the login, so the drawer is opened as a guest.
        if (mobile != null) {
            login(mobile);
        }
        // The drawer is opened without animation so that its member item can be clicked at once.
        MainActivity main = startApp();
        ((DrawerLayout) main.findViewById(R.id.drawer_layout)).openDrawer(GravityCompat.START, false);
        click(main, R.id.drawer_member);
        return main;
    }

    @Test
    public void aMemberPicksAPlanAndPaysByAlipayUnpaid() throws Exception {
        // Membership is written to the server row before login, so the centre shows the 2030-12-31
        // end date when it opens.
        grant(null, "13800000001", "vip_level", "1", "vip_end", "2030-12-31");
        drawer("13800000001");
        MemberActivity member = next(MemberActivity.class);
        assertEquals("2030-12-31", member.expireDateView.getText().toString());
        assertTrue(texts(member.typeGrid).contains("30元（1个月）"));

        tap(member.typeGrid, "198元（1年）");
        // Picking the yearly plan rewrites the pay button with its price of 198.
        assertEquals("立即支付198元", ((TextView) member.findViewById(R.id.pay_now)).getText().toString());
        tap(member.payGrid, "支付宝");
        click(member.payNowButton);
        run(1000);
        Req order = server.requests("/my_alipay/createOrder").get(0);
        assertEquals("198", order.get("price"));
        assertEquals("0", order.get("biz_type"));
        assertEquals("支付已取消", ShadowToast.getTextOfLatestToast());
        // The cancelled payment leaves the order created but still at status 0.
        assertEquals("0", server.rows("orders").get(0).get("status").getAsString());
    }

    @Test
    public void aNonMemberPaysByWechatUnpaid() throws Exception {
        drawer("13800000002");
        MemberActivity member = next(MemberActivity.class);
        assertEquals("未开通", member.expireDateView.getText().toString());
        click(member.payNowButton);
        run(1000);
        // With nothing tapped, the default plan of 30 and the WeChat method are used.
        assertEquals("30", server.requests("/my_wxpay/createOrder").get(0).get("price"));
        assertEquals("支付已取消", ShadowToast.getTextOfLatestToast());
        // After the cancel the status still reads not opened.
        assertEquals("未开通", member.expireDateView.getText().toString());
    }

    @Test
    public void aPaidAnswerRefreshesTheStatus() throws Exception {
        drawer("13800000002");
        MemberActivity member = next(MemberActivity.class);
        int fetched = server.requests("/user/getInfo").size();
        // the server's own pay notice marks the member; WeChat answers paid this once
        server.user("13800000002").addProperty("vip_level", "1");
        server.user("13800000002").addProperty("vip_end", "2027-01-14");
        WXAPIFactory.setNextResultForTest(0);
        click(member.payNowButton);
        run(1000);
        assertEquals("支付成功", ShadowToast.getTextOfLatestToast());
        // The paid answer makes the centre call getInfo again, and the new date comes from the
        // server row updated above.
        assertTrue(server.requests("/user/getInfo").size() > fetched);
        assertEquals("2027-01-14", member.expireDateView.getText().toString());
    }

    @Test
    public void aGuestIsAskedToLogIn() throws Exception {
        drawer(null);
        // A guest sees the login prompt of the member feature and no MemberActivity.
        assertTrue(texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("只有登录才能使用会员功能"));
    }
}
