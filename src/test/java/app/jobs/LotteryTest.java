/*
 * Covers the fire-value screen and the prize wheel. The shown value and note come from the stub's
 * user row and seed. A spin costs fire value and ends in a result dialog, too little value refuses
 * the spin, and the rules stay closed until the prize configuration has arrived. lottery opens
 * FireActivity by intent, checks its texts and follows the to_lottery button to LotteryActivity.
 */
package app.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.TextView;

import com.zq.huolient.R;
import com.zq.huolient.homeui.FireActivity;
import com.zq.huolient.homeui.LotteryActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** H6 fire value and the prize wheel (FireActivity is opened by its intent: nothing in the code opens it). */
public class LotteryTest extends Steps {

    private LotteryActivity lottery(String mobile) throws InterruptedException {
        login(mobile);
        // Both texts are asserted before moving on, so every spin test starts from a checked fire
        // screen.
        FireActivity fire = open(FireActivity.class, new Intent());
        assertEquals(server.user(mobile).get("fire_value").getAsString(),
                ((TextView) fire.findViewById(R.id.fire_value)).getText().toString());
        assertEquals(server.seed.get("fire_note").getAsString(), ((TextView) fire.findViewById(R.id.fire_qa)).getText().toString());
        click(fire, R.id.to_lottery);
        return next(LotteryActivity.class);
    }

    @Test
    public void aSpinCostsFireValueAndWinsAPrize() throws Exception {
        LotteryActivity lottery = lottery("13800000001");
        // The wheel holds the eight prizes of the loaded configuration.
        assertEquals(8, lottery.prizeList.getList().size());

        click(lottery, R.id.rule);
        assertTrue(texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains(server.seed.get("prize_note").getAsString()));
        ShadowDialog.getLatestDialog().dismiss();

        click(lottery, R.id.image);
        // Runs 8000 ms of frames so the wheel animation finishes before the result is checked.
        frames(lottery, 8000);
        assertFalse(lottery.spinning);
        // The server-side value is read after the spin; 40 shows the spin was charged once.
        assertEquals("40", server.user("13800000001").get("fire_value").getAsString());
        String shown = texts(ShadowDialog.getLatestDialog().getWindow().getDecorView());
        // The result depends on the server's won rows: with none the dialog shows the no-prize
        // text, otherwise the name of the first won prize.
        assertTrue(shown, server.rows("won").isEmpty() ? shown.contains("非常遗憾")
                : shown.contains(server.rows("won").get(0).get("name").getAsString()));

        click(lottery, R.id.my_prize);
        // The my-prize list has one entry per won row.
        assertEquals(server.rows("won").size(), lottery.prizeListView.getAdapter().getCount());
    }

    @Test
    public void tooLittleFireValueStopsTheSpin() throws Exception {
        // The low value is set before login so the app reads 5, too little for a spin.
        server.user("13800000002").addProperty("fire_value", "5");
        LotteryActivity lottery = lottery("13800000002");
        click(lottery, R.id.image);
        assertFalse(lottery.spinning);
        assertTrue(ShadowToast.getTextOfLatestToast().contains("火力值不足"));
        // The value is untouched, so a refused spin charges nothing.
        assertEquals("5", server.user("13800000002").get("fire_value").getAsString());
    }

    @Test
    public void theRulesWaitForTheWheelToLoad() throws Exception {
        login("13800000001");
        click(open(FireActivity.class, new Intent()), R.id.to_lottery);
        // the connection drops before the prize configuration, which carries the rules, arrives
        server.shutdown();
        LotteryActivity lottery = next(LotteryActivity.class);
        click(lottery, R.id.rule);
        // Without the configuration the rule button builds no dialog, so ruleDialog stays null.
        assertNull(lottery.ruleDialog);
    }
}
