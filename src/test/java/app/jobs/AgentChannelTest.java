/*
 * Reaches the channel list through the drawer and the agent centre, then adds channels through a
 * dialog reached from the toolbar menu. The send-code button starts ResendTimer's countdown, whose
 * start time is static and compared with the wall clock, so a test that advances the looper also
 * moves lastStartTime back by the same amount. The shared center field lets a test reopen the list
 * from the same dashboard.
 */
package app.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.widget.EditText;
import android.widget.TextView;

import com.zq.huolient.R;
import com.zq.huolient.agent.AgentCenterActivity;
import com.zq.huolient.agent.AgentChannelActivity;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.TimeUnit;

import app.AppRunner;
import app.common.ui.ResendTimer;

/** A4 channels: the list, adding one with an SMS code, the resend countdown and the level-3 refusal. */
public class AgentChannelTest extends AppRunner {

    @Before
    public void noCountdownYet() {
        // the countdown's start lives in statics for the whole process
        ResendTimer.isFirstRequest = true;
    }

    AgentCenterActivity center;

    AgentChannelActivity channels(String mobile) throws Exception {
        login(mobile);
        click(startApp(), R.id.drawer_collect);
        center = next(AgentCenterActivity.class);
        click(center, R.id.agent_channel_manage);
        return next(AgentChannelActivity.class);
    }

    /** The toolbar's menu, then its "add channel" row. */
    void tapAddChannel(AgentChannelActivity channels) throws Exception {
        // The toolbar_download item opens a dialog, and its add_channel row opens the add dialog.
        shadowOf(channels).clickMenuItem(R.id.toolbar_download);
        run(300);
        click(ShadowDialog.getLatestDialog().findViewById(R.id.add_channel));
    }

    @Test
    public void aChannelIsAddedWithAnSmsCode() throws Exception {
        AgentChannelActivity channels = channels("13800000001");
        assertEquals("1", ((TextView) channels.findViewById(R.id.total_income)).getText().toString());
        assertTrue(texts(channels.findViewById(R.id.hot_grid_view)).contains("10004\n美食家老王"));

        tapAddChannel(channels);
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.phone_number)).setText("13800000005");
        click(dialog.findViewById(R.id.get_verify_code));
        assertEquals("3", server.requests("/user/sendVerifyCode").get(0).get("type"));
        ((EditText) dialog.findViewById(R.id.verify_code)).setText(server.lastVerifyCode("13800000005"));
        click(dialog.findViewById(R.id.ok));
        assertEquals("10001", server.user("13800000005").get("parent").getAsString());
        assertEquals("2", server.user("13800000005").get("level").getAsString());
        // The new channel shows in the grid right after the add.
        assertTrue(texts(channels.findViewById(R.id.hot_grid_view)).contains("旅行者小林"));
    }

    @Test
    public void theCodeButtonWaitsSixtySecondsBeforeAResendAlsoAfterReopening() throws Exception {
        AgentChannelActivity channels = channels("13800000001");
        tapAddChannel(channels);
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.phone_number)).setText("13800000005");
        TextView code = dialog.findViewById(R.id.get_verify_code);
        click(code);
        assertFalse(code.isEnabled());
        // Either 60 or 59 is accepted, since a second may tick during click's 800 ms run.
        assertTrue(code.getText().toString(), code.getText().toString().matches("(60|59)秒后重发"));
        // A full minute of looper time ends the countdown and restores the label.
        ShadowLooper.idleMainLooper(60, TimeUnit.SECONDS);
        assertTrue(code.isEnabled());
        assertEquals("获取验证码", code.getText().toString());

        click(code);
        ShadowLooper.idleMainLooper(20, TimeUnit.SECONDS);
        ResendTimer.lastStartTime -= 20000; // the wall clock, which the looper's clock leaves behind
        channels.finish();
        click(center, R.id.agent_channel_manage);
        AgentChannelActivity again = next(AgentChannelActivity.class);
        tapAddChannel(again);
        code = ShadowDialog.getLatestDialog().findViewById(R.id.get_verify_code);
        run(1000);
        // The reopened dialog shows the countdown already under way, with 20 to 39 seconds left
        // instead of a fresh 60.
        assertFalse(code.isEnabled());
        assertTrue(code.getText().toString(), code.getText().toString().matches("[23]\\d秒后重发"));
        // Reopening sent no new code: only the two taps reached the server.
        assertEquals(2, server.requests("/user/sendVerifyCode").size());
    }

    @Test
    public void aThirdLevelChannelCannotAddChannels() throws Exception {
        // The level is set on the server record before login, so the agent screens load it.
        server.user("13800000001").addProperty("level", "3");
        AgentChannelActivity channels = channels("13800000001");
        tapAddChannel(channels);
        assertEquals("二级渠道禁止发展", ShadowToast.getTextOfLatestToast());
        // The refusal is only a toast; the add dialog is never created.
        assertTrue(channels.addChannelDialog == null);
    }
}
