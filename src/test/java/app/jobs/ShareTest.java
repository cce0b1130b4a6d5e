/*
 * Drives the two share screens through the UI against the test backend and checks what the user
 * gets: the invite code and notes, the link encoded in the drawn QR image, the clipboard after
 * copy, and a poster file after save. Expected links are built from the backend's own records and
 * the app state's uid, so they follow whatever the fake server assigned. Each test logs in, or
 * stays logged out, before starting the app, and the class-level native graphics mode gives the QR
 * bitmap real pixels to decode.
 */
package app.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;
import com.zq.huolient.R;
import com.zq.huolient.homeui.MainActivity;
import com.zq.huolient.homeui.ShareActivity;
import com.zq.huolient.homeui.ShareKanActivity;

import org.junit.Test;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;

import app.AppRunner;
import app.state.AppState;

/** D5 share: my share screen (code, notes, QR, copy link, save poster) and the share/bargain screen. */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ShareTest extends AppRunner {

    /**
     * Copies the QR view's bitmap into an ARGB array, one width-sized row at a time, and hands it
     * to zxing; a drawable that is not a BitmapDrawable fails the cast, and an unreadable image
     * makes decode throw, so either fails the test.
     */
    private static String qr(ImageView view) throws Exception {
        Bitmap bitmap = ((BitmapDrawable) view.getDrawable()).getBitmap();
        int[] pixels = new int[bitmap.getWidth() * bitmap.getHeight()];
        bitmap.getPixels(pixels, 0, bitmap.getWidth(), 0, 0, bitmap.getWidth(), bitmap.getHeight());
        // the app draws a pure, upright code: zxing's finder misreads a few urls at this size, so it reads it as such
        return new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(
                new RGBLuminanceSource(bitmap.getWidth(), bitmap.getHeight(), pixels))),
                java.util.Collections.singletonMap(com.google.zxing.DecodeHintType.PURE_BARCODE, Boolean.TRUE)).getText();
    }

    /**
     * Returns null when nothing has been copied, which the logged-out test relies on; otherwise
     * only the first item's text is read.
     */
    private String clipboard() {
        ClipboardManager clipboard = (ClipboardManager) app.getSystemService(Context.CLIPBOARD_SERVICE);
        return clipboard.hasPrimaryClip() ? clipboard.getPrimaryClip().getItemAt(0).getText().toString() : null;
    }

    /**
     * Gives the save 1500 ms to finish, then reads the file path that follows the toast's prefix
     * and decodes that file; a missing file throws, and bytes that are not an image make the
     * decoder return null, so the width check fails.
     */
    private void savedImageToast() throws Exception {
        run(1500);
        String toast = ShadowToast.getTextOfLatestToast();
        assertTrue(toast, toast.startsWith("图片保存为："));
        byte[] poster = Files.readAllBytes(new File(toast.substring("图片保存为：".length())).toPath());
        assertTrue(BitmapFactory.decodeByteArray(poster, 0, poster.length).getWidth() > 0);
    }

    @Test
    public void myShareShowsTheCodeAndQrCopiesTheLinkAndSavesThePoster() throws Exception {
        login("13800000001");
        MainActivity main = startApp();
        click(main, R.id.drawer_share);
        ShareActivity share = next(ShareActivity.class);
        // The code comes from the backend's user record, so the expected text and link follow
        // whatever code the server assigned.
        String code = server.user("13800000001").get("code").getAsString();
        String url = server.url("/page/invite?code=" + code);
        assertEquals(code, ((TextView) share.findViewById(R.id.share_code)).getText().toString());
        assertEquals("每成功邀请一位好友注册，即可获得10元奖励", ((TextView) share.findViewById(R.id.note1)).getText().toString());
        assertEquals(url, qr(share.findViewById(R.id.qrcode)));

        click(share, R.id.copy_link);
        assertEquals(url, clipboard());
        assertEquals("复制成功", ShadowToast.getTextOfLatestToast());
        click(share, R.id.save_qrcode);
        savedImageToast();
    }

    @Test
    public void loggedOutMyShareHasNothingToCopy() throws Exception {
        MainActivity main = startApp();
        click(main, R.id.drawer_share);
        ShareActivity share = next(ShareActivity.class);
        // With no login the screen only toasts on open, and the copy tap below must leave the
        // clipboard empty.
        assertEquals("请先登录", ShadowToast.getTextOfLatestToast());
        click(share, R.id.copy_link);
        assertNull(clipboard());
    }

    @Test
    public void theShareScreenShowsItsNotesAndQrCopiesAndSaves() throws Exception {
        login("13800000001");
        startApp();
        ShareKanActivity share = open(ShareKanActivity.class,
                new Intent().putExtra(ShareKanActivity.EXTRA_TYPE_KEY, ShareKanActivity.TYPE_SHARE));
        // The share type builds its link from the server's download page with type=2 and the
        // logged-in uid appended as a query.
        String url = server.url("/page/download") + "?type=2&uid=" + AppState.getUid(app);
        assertEquals("分享规则说明：\r\n扫码下载本应用，海量短视频免费看", ((TextView) share.findViewById(R.id.kan_qa)).getText().toString());
        assertEquals(url, qr(share.findViewById(R.id.qrcode)));
        click(share, R.id.copy_link);
        assertEquals(url, clipboard());
        click(share, R.id.save_qrcode);
        savedImageToast();

        // With no type extra the same screen shows the bargain rules, and its link switches to
        // type=1.
        ShareKanActivity kan = open(ShareKanActivity.class, new Intent());
        assertTrue(((TextView) kan.findViewById(R.id.kan_qa)).getText().toString().startsWith("砍价规则说明："));
        assertEquals(server.url("/page/download") + "?type=1&uid=" + AppState.getUid(app), qr(kan.findViewById(R.id.qrcode)));
    }
}
