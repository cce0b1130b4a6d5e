/*
 * Tests the profile editor reached from the member's own personal centre. editor() logs in, starts
 * the app, opens the centre for uid 10001 and follows its edit button. Text fields are changed
 * through type(), which opens a row's input dialog, fills it and confirms; the gender, birthday
 * and tag rows use their own dialogs. Checks read the fake server's user record to prove each
 * change was sent, then the editor and the centre to prove it is shown. Other cases cover the name
 * dialog's enabled state, price limits, the tag dialog without a loaded profile, and avatar crop
 * and upload.
 */
package app.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.zq.huolient.R;
import com.zq.huolient.interact.PersonalCenterActivity;
import com.zq.huolient.user.UserInfoActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import app.AppRunner;

/** P5 edit profile. */
public class EditProfileTest extends AppRunner {

    private UserInfoActivity editor() throws InterruptedException {
        login("13800000001");
        startApp();
        PersonalCenterActivity centre = open(PersonalCenterActivity.class, new Intent().putExtra("uid", "10001"));
        click(centre, R.id.edit);
        return next(UserInfoActivity.class);
    }

    /**
     * Every text row opens the same dialog layout, with field use_info_edit_text and an ok button;
     * the latest dialog is the one this row click just opened.
     */
    private void type(UserInfoActivity editor, int row, String text) throws InterruptedException {
        click(editor, row);
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.use_info_edit_text)).setText(text);
        click(dialog.findViewById(R.id.ok));
    }

    @Test
    public void editsReachTheServerAndShow() throws Exception {
        UserInfoActivity editor = editor();
        assertEquals("会员小明", ((TextView) editor.findViewById(R.id.user_avatar)).getText().toString());
        type(editor, R.id.modify_username, "小明二号");
        type(editor, R.id.modify_zfb_account, "ming@alipay");
        type(editor, R.id.modify_intro, "爱旅行");
        type(editor, R.id.modify_wx, "wx_ming");
        type(editor, R.id.modify_qq, "123456789");
        click(editor, R.id.modify_gender);
        // Picks the female option, which the server record stores as sex "2".
        click(ShadowDialog.getLatestDialog().findViewById(R.id.female_layout));
        click(editor, R.id.modify_birthday);
        // The birthday picker is confirmed unchanged, so the stored birthday is today's date,
        // formatted yyyy-MM-dd as the expected values are.
        click(((android.app.AlertDialog) ShadowDialog.getLatestDialog()).getButton(Dialog.BUTTON_POSITIVE));
        click(editor, R.id.modify_tag);
        Dialog tags = ShadowDialog.getLatestDialog();
        ((EditText) tags.findViewById(R.id.tag1)).setText("跑步");
        // The tag dialog has no confirm step here; dismissing it is what saves the typed tag.
        tags.dismiss();
        run(1000);
        // Pairs of server field name and typed value; the field names differ from the row ids, for
        // example the wx row writes vx and the gender row writes sex.
        String[][] expected = {{"username", "小明二号"}, {"zfb", "ming@alipay"}, {"intro", "爱旅行"}, {"vx", "wx_ming"},
                {"qq", "123456789"}, {"sex", "2"},
                {"birthday", new java.text.SimpleDateFormat("yyyy-MM-dd").format(new java.util.Date())}};
        for (String[] e : expected) {
            assertEquals(e[1], server.user("13800000001").get(e[0]).getAsString());
        }
        assertEquals("跑步", server.user("13800000001").getAsJsonArray("tags").get(0).getAsString());
        String shown = texts(editor.getWindow().getDecorView());
        assertTrue(shown.contains("小明二号") && shown.contains("wx_ming") && shown.contains("女") && shown.contains("跑步"));
        // born today: the profile shows the age worked out from the birthday
        PersonalCenterActivity centre = open(PersonalCenterActivity.class, new Intent().putExtra("uid", "10001"));
        assertEquals("0", centre.ageView.getText().toString());
    }

    @Test
    public void anEmptyOrUnchangedNameCannotBeSaved() throws Exception {
        UserInfoActivity editor = editor();
        click(editor, R.id.modify_username);
        Dialog dialog = ShadowDialog.getLatestDialog();
        // The ok button starts disabled while the field still holds the current name and stays
        // disabled once cleared; only a new, non-empty name enables it.
        assertFalse(dialog.findViewById(R.id.ok).isEnabled());
        ((EditText) dialog.findViewById(R.id.use_info_edit_text)).setText("");
        assertFalse(dialog.findViewById(R.id.ok).isEnabled());
        ((EditText) dialog.findViewById(R.id.use_info_edit_text)).setText("新名字");
        assertTrue(dialog.findViewById(R.id.ok).isEnabled());
    }

    @Test
    public void emptyCallPricesOrThoseAbove50AreRefused() throws Exception {
        UserInfoActivity editor = editor();
        // The price dialog checks video_price before saving: an empty value and 51 each raise a
        // toast, and the server keeps its starting value of 10.
        click(editor, R.id.is_free_layout);
        Dialog prices = ShadowDialog.getLatestDialog();
        ((TextView) prices.findViewById(R.id.video_price)).setText("");
        click(prices.findViewById(R.id.ok));
        assertEquals("请输入正确的价格", ShadowToast.getTextOfLatestToast());
        ((TextView) prices.findViewById(R.id.video_price)).setText("51");
        click(prices.findViewById(R.id.ok));
        assertEquals("价格不能大于50火币/分钟", ShadowToast.getTextOfLatestToast());
        assertEquals("10", server.user("13800000001").get("video_per_minute").getAsString());
        ((TextView) prices.findViewById(R.id.video_price)).setText("50");
        ((TextView) prices.findViewById(R.id.voice_price)).setText("30");
        click(prices.findViewById(R.id.ok));
        assertEquals("50", server.user("13800000001").get("video_per_minute").getAsString());
        assertEquals("30", server.user("13800000001").get("voice_per_minute").getAsString());
    }

    @Test
    public void theTagRowOpensWhileNoProfileHasLoaded() throws Exception {
        login("13800000001");
        // nothing cached yet, and offline the profile can't load
        server.shutdown();
        // Opened directly with an empty intent, skipping the app start the other tests go through.
        UserInfoActivity editor = open(UserInfoActivity.class, new Intent());
        click(editor, R.id.modify_tag);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        assertEquals("", ((EditText) ShadowDialog.getLatestDialog().findViewById(R.id.tag1)).getText().toString());
    }

    @Test
    public void aPickedAvatarIsCroppedAndUploaded() throws Exception {
        UserInfoActivity editor = editor();
        // The head row launches an image picker; its result is answered with a file uri of a test
        // image, which leads on to the crop screen.
        click(editor, R.id.user_head_layout);
        Intent pick = PublishTest.picker(editor);
        shadowOf(editor).receiveResult(pick, android.app.Activity.RESULT_OK,
                new Intent().setData(android.net.Uri.fromFile(PublishTest.image(app))));
        com.zq.huolient.interact.ImageCutActivity cut = next(com.zq.huolient.interact.ImageCutActivity.class);
        PublishTest.crop(cut);
        // The crop screen's result code and data are handed back to the editor explicitly through
        // receiveResult, which triggers the upload.
        shadowOf(editor).receiveResult(shadowOf(editor).getNextStartedActivityForResult().intent,
                shadowOf(cut).getResultCode(), shadowOf(cut).getResultIntent());
        run(3000);
        String avatar = server.user("13800000001").get("cdn_avatar").getAsString();
        // The uploaded avatar's cdn_avatar path must end in an image extension and name a file the
        // server actually holds.
        assertTrue(avatar, avatar.endsWith(".png") || avatar.endsWith(".jpg"));
        assertTrue(server.file(avatar) != null);
    }
}
