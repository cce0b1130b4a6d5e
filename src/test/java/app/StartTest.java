/*
 * Checks the app's start: the config comes from the first mirror or the next running one, the
 * long-video tab opens with the server's feed, a stored login is refreshed into the drawer, and
 * requests carry the device id.
 */
package app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.support.v4.view.GravityCompat;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.DrawerLayout;
import android.widget.TextView;

import com.zq.huolient.R;
import com.zq.huolient.homeui.MainActivity;

import org.junit.Test;

import java.util.List;

import app.common.ui.PrefUtils;
import app.state.AppState;
import backend.Req;

/** S1 start and S2 main shell. */
public class StartTest extends AppRunner {

    @Test
    public void startLoadsConfigFromTheFirstMirrorAndShowsTheFirstTab() throws Exception {
        MainActivity main = startApp();
        List<Req> configs = server.requests("/config/huolient");
        // Mirror 1 answering the first config request shows no failover took place.
        assertEquals(1, configs.get(0).mirror);
        assertEquals(server.url(""), AppState.getConfig(main).getApi_host());
        // the long-video tab opens first, with the server's feed
        ViewPager pager = main.findViewById(R.id.viewpager);
        assertEquals(1, pager.getCurrentItem());
        assertTrue(texts(pager).contains("街舞入门教学 第1集"));
    }

    @Test
    public void aMirrorThatIsDownPassesToTheNext() throws Exception {
        server.stopMirror(1);
        server.stopMirror(2);
        startApp();
        List<Req> configs = server.requests("/config/huolient");
        // With mirrors 1 and 2 stopped, the last config request logged must come from mirror 3.
        assertEquals(3, configs.get(configs.size() - 1).mirror);
        assertTrue(AppState.getConfig(app).getApi_host() != null);
    }

    @Test
    public void aLoggedInUserIsRefreshedAndShownInTheDrawer() throws Exception {
        login("13800000001");
        MainActivity main = startApp();
        assertFalse(server.requests("/user/getInfo").isEmpty());
        TextView name = main.findViewById(R.id.drawer_user_name);
        assertEquals(server.user("13800000001").get("username").getAsString(), name.getText().toString());

        DrawerLayout drawer = main.findViewById(R.id.drawer_layout);
        // Passing false opens the drawer without animation, so it is open at once.
        drawer.openDrawer(GravityCompat.START, false);
        run(300);
        // Back is expected to close the open drawer, not leave the activity.
        main.onBackPressed();
        // The drawer closes through a scroller animation, which only moves while frames are drawn.
        frames(main, 1000);
        assertFalse(drawer.isDrawerOpen(GravityCompat.START));
    }

    @Test
    public void requestsCarryThisDevicesOwnId() throws Exception {
        startApp();
        assertEquals(PrefUtils.getDeviceUuid(app), server.requests("/you_feed/getList").get(0).cookie.get("device_id"));
    }
}
