/*
 * Exercises voice and video calls end to end: outgoing calls from a profile behind the membership
 * gate, incoming calls, answering, refusing, hanging up, gifts paid in coins and the low-balance
 * watchdog. The other side of a call is played by reading the listener the app set on XHClient's
 * voip managers through reflection and calling its callbacks directly; every test that does so
 * starts the push service first. Each test registers the ringtone before it runs and stops the
 * push services after it, so no service outlives its test.
 */
package app.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.provider.Settings;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.blankj.rxbus.RxBus;
import com.selrobex.demo.demo.p2p.VoipP2PRingingActivity;
import com.selrobex.demo.demo.voip.VoipActivity;
import com.selrobex.demo.demo.voip.VoipAudioActivity;
import com.selrobex.demo.demo.voip.VoipAudioRingingActivity;
import com.selrobex.demo.demo.voip.VoipCreateActivity;
import com.selrobex.demo.demo.voip.VoipListActivity;
import com.selrobex.demo.demo.voip.VoipRingingActivity;
import com.selrobex.starrtcsdk.api.XHClient;
import com.selrobex.starrtcsdk.apiInterface.IXHVoipManagerListener;
import com.selrobex.starrtcsdk.apiInterface.IXHVoipP2PManagerListener;
import com.zq.huolient.R;
import com.zq.huolient.homeui.MainActivity;
import com.zq.huolient.homeui.MessageActivity;
import com.zq.huolient.interact.PersonalCenterActivity;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import java.lang.reflect.Field;

import app.AppRunner;
import app.state.AppState;

/** C2 calls: from a profile behind the membership gate, incoming ringing, answer, refuse, hang up, coins. */
public class CallTest extends AppRunner {

    @After
    public void stopPush() {
        // Push services started by startPush are stopped here so the next test starts with none
        // running.
        PushTest.stopServices();
    }

    /** The device's default ringtone, which the call screens play. */
    @Before
    public void ringtone() {
        // Robolectric's player plays only data sources with registered media info; this one lasts
        // 30000 ms and prepares with no delay.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(app, Settings.System.DEFAULT_RINGTONE_URI),
                new ShadowMediaPlayer.MediaInfo(30000, 0));
    }

    /** The other side of a call: the RTC stand-in's voip manager listener. */
    static IXHVoipManagerListener peer() throws Exception {
        // The field is read at call time, so this returns whichever listener was last set, cast to
        // the voip listener type.
        return (IXHVoipManagerListener) listenerOf(XHClient.getInstance().getVoipManager());
    }

    static Object listenerOf(Object manager) throws Exception {
        // getDeclaredField looks only at the manager's own runtime class, so a listener field
        // declared in a superclass throws NoSuchFieldException.
        Field field = manager.getClass().getDeclaredField("listener");
        // setAccessible lets get read the field even when it is not public.
        field.setAccessible(true);
        return field.get(manager);
    }

    /** Opens, from the drawer's messages, the profile of the user in the newest session. */
    PersonalCenterActivity openProfileFromMessages(String mobile) throws Exception {
        login(mobile);
        MainActivity main = startApp();
        click(main, R.id.drawer_message);
        MessageActivity messages = next(MessageActivity.class);
        // frames lets the session list lay out so row 0 has a view.
        frames(messages, 100);
        // The newest session sits at row 0; its center_icon opens that user's profile.
        click(((RecyclerView) messages.findViewById(R.id.message_type_list)).getChildAt(0).findViewById(R.id.center_icon));
        return next(PersonalCenterActivity.class);
    }

    @Test
    public void aMemberCallsFromAProfileAndHangsUp() throws Exception {
        // A message from the third user first makes that user's session the newest, so the profile
        // opened is theirs.
        ChatTest.send(server, "13800000003", "/msg/send", "target_uid", "10001", "msg", "可以语音吗");
        // Audio and camera permissions are granted up front so no permission prompt stands between
        // the tap and the call screen.
        shadowOf(app).grantPermissions(Manifest.permission.RECORD_AUDIO, Manifest.permission.CAMERA);
        PersonalCenterActivity profile = openProfileFromMessages("13800000001");
        PushTest.startPush(app, server, "10001");
        // The first tap, before membership, shows the gate dialog; grant upgrades the user, and
        // the second tap starts the call.
        click(profile, R.id.action_audio);
        grant(ShadowDialog.getLatestDialog(), "13800000001", "vip_level", "1", "vip_end", "2030-12-31");
        click(profile, R.id.action_audio);
        VoipAudioActivity call = next(VoipAudioActivity.class);
        assertEquals("舞者阿杰", ((TextView) call.findViewById(R.id.user_name)).getText().toString());
        assertEquals("正在呼叫对方...", call.tipView.getText().toString());
        // The server row records call type "2" for this voice call.
        assertEquals("2", server.user("13800000001").get("call_type").getAsString());

        // The caller's listener is told the peer connected; run(500) lets the posted tip update
        // land.
        peer().onConnected("10003");
        run(500);
        assertEquals("通话中", call.tipView.getText().toString());
        // Hanging up finishes the call screen once the posted work has run.
        click(call, R.id.talking_hangup);
        run(500);
        assertTrue(call.isFinishing());
    }

    @Test
    public void aNonMembersCallShowsTheMembershipGate() throws Exception {
        PersonalCenterActivity profile = openProfileFromMessages("13800000002");
        click(profile, R.id.action_video);
        // The gate need not be the latest dialog, so every shown dialog is checked; |= keeps true
        // once any one matches.
        boolean gate = false;
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            gate |= dialog.isShowing() && texts(dialog.getWindow().getDecorView()).contains("只有会员才能视频通话");
        }
        assertTrue(gate);
        // The gate stops the call before the app tells the server a call type.
        assertTrue(server.requests("/rtc/setCallType").isEmpty());
    }

    @Test
    public void anIncomingVideoCallRingsWithTheCallerAndIsAnsweredAndHungUp() throws Exception {
        login("13800000001");
        startApp();
        PushTest.startPush(app, server, "10001");
        shadowOf(app).grantPermissions(Manifest.permission.RECORD_AUDIO, Manifest.permission.CAMERA);
        // An incoming video call from the third user; run(1000) gives the ringing screen time to
        // start.
        peer().onCalling("10003");
        run(1000);
        VoipRingingActivity ringing = next(VoipRingingActivity.class);
        assertEquals("舞者阿杰", ((TextView) ringing.findViewById(R.id.user_name)).getText().toString());
        click(ringing, R.id.ring_pickup);
        // Picking up finishes the ringing screen and starts the video call screen already in the
        // talking state.
        assertTrue(ringing.isFinishing());
        VoipActivity call = next(VoipActivity.class);
        assertEquals("通话中", call.tipView.getText().toString());
        click(call, R.id.switch_camera);

        click(call, R.id.gift);
        Dialog gifts = ShadowDialog.getLatestDialog();
        GridView grid = gifts.findViewById(R.id.gift_grid);
        // Selects the gift at position 1 by building its view from the adapter, as a tap would.
        grid.performItemClick(grid.getAdapter().getView(1, null, grid), 1, 1);
        click(gifts.findViewById(R.id.send));
        run(500);
        // no coins: the server refuses the gift; with coins it is sent
        assertEquals("0", server.user("13800000001").get("huo_bi").getAsString());
        assertEquals("0", server.user("13800000003").get("huo_bi").getAsString());
        grant(null, "13800000001", "huo_bi", "500");
        click(gifts.findViewById(R.id.send));
        run(500);
        // With 500 coins the same send succeeds: 500 − 495 = 5, the price charged for the gift at
        // position 1.
        assertEquals("495", server.user("13800000001").get("huo_bi").getAsString());

        peer().onHangup("10003");
        run(500);
        // The peer's hangup shows a toast and closes the call screen.
        assertEquals("对方已挂断", ShadowToast.getTextOfLatestToast());
        assertTrue(call.isFinishing());
    }

    @Test
    public void incomingVoiceAndPeerToPeerCallsCanBeRefused() throws Exception {
        login("13800000001");
        startApp();
        PushTest.startPush(app, server, "10001");
        // An incoming voice call from the second user opens the audio ringing screen.
        peer().onAudioCalling("10002");
        run(1000);
        VoipAudioRingingActivity ringing = next(VoipAudioRingingActivity.class);
        assertEquals("普通小红", ((TextView) ringing.findViewById(R.id.user_name)).getText().toString());
        click(ringing, R.id.ring_hangup);
        run(500);
        assertTrue(ringing.isFinishing());

        ((IXHVoipP2PManagerListener) listenerOf(XHClient.getInstance().getVoipP2PManager())).onCalling("10003");
        run(1000);
        VoipP2PRingingActivity p2p = next(VoipP2PRingingActivity.class);
        assertEquals("邀请你视频通话", ((TextView) p2p.findViewById(R.id.tip)).getText().toString());
        click(p2p, R.id.ring_hangup);
        assertTrue(p2p.isFinishing());

        ((IXHVoipP2PManagerListener) listenerOf(XHClient.getInstance().getVoipP2PManager())).onAudioCalling("10002");
        run(1000);
        assertEquals("普通小红", ((TextView) next(VoipAudioRingingActivity.class).findViewById(R.id.user_name)).getText().toString());
    }

    @Test
    public void theCoinWatchdogWarnsAtFiveMinutesAndHangsUpAtZero() throws Exception {
        login("13800000001");
        // Opened directly as an outgoing voice call with price 5, skipping the profile and the
        // gate.
        VoipAudioActivity call = open(VoipAudioActivity.class, new Intent().putExtra("targetId", "10003").putExtra("price", "5")
                .putExtra(VoipAudioActivity.EXTRA_CALL_TYPE, VoipAudioActivity.CALL_TYPE_OUTGOING));
        // Coin updates arrive as JSON on the RxBus CALL_ING tag, carrying the uid of the user
        // logged in here.
        RxBus.getDefault().post(new JSONObject().put("uid", "10001").put("huo_bi", "30"), AppState.CALL_ING);
        run(300);
        // 30 coins leave the calling tip unchanged.
        assertEquals("正在呼叫对方...", call.tipView.getText().toString());
        RxBus.getDefault().post(new JSONObject().put("uid", "10001").put("huo_bi", "29"), AppState.CALL_ING);
        run(300);
        // 29 coins bring the warning, so the threshold lies between 29 and 30.
        assertEquals("您的火力币余额不多，只能继续通话5分钟", call.tipView.getText().toString());
        RxBus.getDefault().post(new JSONObject().put("uid", "10001").put("huo_bi", "4"), AppState.CALL_ING);
        run(500);
        // 4 coins, below the price of 5, end the call.
        assertTrue(call.isFinishing());
    }

    @Test
    public void theCreateScreenRefusesAnEmptyIdAndTheListCallsAgain() throws Exception {
        login("13800000001");
        VoipCreateActivity create = open(VoipCreateActivity.class, new Intent());
        click(create, R.id.create_btn);
        // An empty target id is refused with a toast before any call starts.
        assertEquals("id不能为空", ShadowToast.getTextOfLatestToast());

        ((EditText) create.findViewById(R.id.targetid_input)).setText("10003");
        click(create, R.id.create_btn);
        // A filled id shows a choice dialog; item 0 starts a video call.
        AlertDialog choose = (AlertDialog) ShadowDialog.getLatestDialog();
        choose.getListView().performItemClick(null, 0, 0);
        run(300);
        VoipActivity call = next(VoipActivity.class);
        assertEquals("正在呼叫对方...", call.tipView.getText().toString());
        call.finish();

        VoipListActivity list = open(VoipListActivity.class, new Intent());
        ListView rows = list.findViewById(R.id.list);
        // The call list shows the id just called as its first item.
        assertEquals("10003", rows.getAdapter().getItem(0).toString());
        rows.performItemClick(null, 0, 0);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getListView().performItemClick(null, 1, 1);
        run(300);
        assertEquals("10003", next(VoipAudioActivity.class).targetId);
    }
}
