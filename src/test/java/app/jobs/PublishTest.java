/*
 * Runs publishing from a member's own profile page. A picked video goes through the trim screen
 * and ends up as a private row with stored files on the server. A picked image goes through the
 * crop screen and becomes the user's home_img. A file that is not an image closes the crop screen
 * with a toast, and a non-member only meets a gate with no picker. Helpers write a decodable PNG,
 * lay out and confirm the crop screen, and pull the ACTION_GET_CONTENT picker out of the
 * activities a screen started for result. Each result is then fed back through receiveResult in
 * the order the app started the screens.
 */
package app.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.net.Uri;

import com.google.gson.JsonObject;
import com.marvhong.videoeditor.ui.activity.TrimVideoActivity;
import com.zq.huolient.R;
import com.zq.huolient.interact.ImageCutActivity;
import com.zq.huolient.interact.PersonalCenterActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.io.FileOutputStream;

import app.AppRunner;

/** P3 set the cover and publish a video. */
public class PublishTest extends AppRunner {

    /**
     * Writes a solid-colour 500×400 PNG into the cache dir so the crop screen has a real image to
     * decode. The fixed name means every call overwrites the same file.
     */
    static File image(Context context) throws Exception {
        File file = new File(context.getCacheDir(), "picked.png");
        Bitmap bitmap = Bitmap.createBitmap(500, 400, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(0xff3366cc);
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }

    /** Lays the crop screen out and taps its tick. */
    static void crop(ImageCutActivity cut) throws Exception {
        // The decor is given an exact 1080×1920 size and idled before the tick is clicked, so the
        // crop views have a size when the crop runs.
        android.view.View decor = cut.getWindow().getDecorView();
        decor.measure(android.view.View.MeasureSpec.makeMeasureSpec(1080, android.view.View.MeasureSpec.EXACTLY),
                android.view.View.MeasureSpec.makeMeasureSpec(1920, android.view.View.MeasureSpec.EXACTLY));
        decor.layout(0, 0, 1080, 1920);
        org.robolectric.shadows.ShadowLooper.idleMainLooper();
        shadowOf(cut).clickMenuItem(R.id.toolbar_download);
        // Finishing can come later than the click, so this polls up to 30 times at 100 ms, about
        // three seconds, idling the main looper each round. The assert below fails if the screen
        // never finishes.
        for (int i = 0; i < 30 && !cut.isFinishing(); i++) {
            Thread.sleep(100);
            org.robolectric.shadows.ShadowLooper.idleMainLooper();
        }
        assertTrue(cut.isFinishing());
    }

    /** The system picker the screen opened (permission requests are passed over). */
    static Intent picker(Activity activity) {
        // Each call consumes one queued start, so the starts skipped here, such as permission
        // requests, are gone afterwards. It returns null once the queue is empty and no picker was
        // found.
        org.robolectric.shadows.ShadowActivity.IntentForResult started;
        while ((started = shadowOf(activity).getNextStartedActivityForResult()) != null) {
            if (Intent.ACTION_GET_CONTENT.equals(started.intent.getAction())) {
                return started.intent;
            }
        }
        return null;
    }

    /**
     * Logs the number in, starts the app, then opens the profile page of the uid the backend stub
     * holds for that number.
     */
    private PersonalCenterActivity ownCentre(String mobile) throws InterruptedException {
        login(mobile);
        startApp();
        return open(PersonalCenterActivity.class, new Intent().putExtra("uid", server.user(mobile).get("uid").getAsString()));
    }

    @Test
    public void aMemberPublishesAPickedVideo() throws Exception {
        PersonalCenterActivity centre = ownCentre("13800000001");
        // These 4096 zero bytes are not a real video. What the retriever reports comes from the
        // metadata registered below for this file's path.
        File video = new File(app.getCacheDir(), "clip.mp4");
        try (FileOutputStream out = new FileOutputStream(video)) {
            out.write(new byte[4096]);
        }
        DataSource source = DataSource.toDataSource(video.getAbsolutePath());
        ShadowMediaMetadataRetriever.addMetadata(source, MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH, "720");
        ShadowMediaMetadataRetriever.addMetadata(source, MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT, "1280");
        // The duration is given as 15000 ms, and the published row is expected to hold "15", so it
        // is stored in seconds.
        ShadowMediaMetadataRetriever.addMetadata(source, MediaMetadataRetriever.METADATA_KEY_DURATION, "15000");
        // A 72×128 frame at time 1 is registered so that taking a frame from this source yields a
        // bitmap.
        ShadowMediaMetadataRetriever.addFrame(source, 1, Bitmap.createBitmap(72, 128, Bitmap.Config.ARGB_8888));

        // The first tap comes before the user is made a member. After grant sets vip_level 1, the
        // second tap shows the dialog that offers private_video.
        click(centre, R.id.action_self);
        grant(ShadowDialog.getLatestDialog(), "13800000001", "vip_level", "1", "vip_end", "2030-12-31");
        click(centre, R.id.action_self);
        click(ShadowDialog.getLatestDialog().findViewById(R.id.private_video));
        Intent pick = picker(centre);
        // The picker result carries the file Uri of the video, and the profile answers it by
        // starting the trim screen for result.
        shadowOf(centre).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(video)));
        Intent trim = shadowOf(centre).getNextStartedActivityForResult().intent;
        TrimVideoActivity trimmer = open(TrimVideoActivity.class, trim);
        // The trim screen's own code and Intent are handed back, and run(4000) leaves time for the
        // upload to finish.
        shadowOf(centre).receiveResult(trim, shadowOf(trimmer).getResultCode(), shadowOf(trimmer).getResultIntent());
        run(4000);

        // The newest row of the "hot" table is taken as the one just published.
        JsonObject feed = server.rows("hot").get(server.rows("hot").size() - 1);
        assertEquals("10001", feed.get("uid").getAsString());
        // is_public is "0" because the private_video option was chosen.
        assertEquals("0", feed.get("is_public").getAsString());
        assertEquals("15", feed.get("duration").getAsString());
        // Both src and pic must name files the server actually stored.
        assertNotNull(server.file(feed.get("src").getAsString()));
        assertNotNull(server.file(feed.get("pic").getAsString()));
        assertEquals(1, centre.privateFragment.adapter.getData().size());
    }

    @Test
    public void aCoverIsCroppedUploadedAndSavedAsHomeImg() throws Exception {
        PersonalCenterActivity centre = ownCentre("13800000001");
        click(centre, R.id.set_cover_btn);
        Intent pick = picker(centre);
        shadowOf(centre).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(image(app))));
        ImageCutActivity cut = next(ImageCutActivity.class);
        crop(cut);
        // The profile's next start-for-result, the one the crop screen answers, receives the crop
        // screen's code and Intent.
        shadowOf(centre).receiveResult(shadowOf(centre).getNextStartedActivityForResult().intent,
                shadowOf(cut).getResultCode(), shadowOf(cut).getResultIntent());
        run(3000);
        String cover = server.user("13800000001").get("home_img").getAsString();
        // The stored path is passed as the assert message; the value checked is the file the
        // server holds under it.
        assertNotNull(cover, server.file(cover));
    }

    @Test
    public void aPickedFileThatIsNoPictureClosesTheCropScreen() throws Exception {
        PersonalCenterActivity centre = ownCentre("13800000001");
        click(centre, R.id.set_cover_btn);
        File broken = new File(app.getCacheDir(), "broken.png");
        try (FileOutputStream out = new FileOutputStream(broken)) {
            out.write("no picture".getBytes());
        }
        // as on a device, bytes that are no picture decode to nothing
        org.robolectric.shadows.ShadowBitmapFactory.setAllowInvalidImageData(false);
        shadowOf(centre).receiveResult(picker(centre), Activity.RESULT_OK, new Intent().setData(Uri.fromFile(broken)));
        ImageCutActivity cut = next(ImageCutActivity.class);
        // With undecodable bytes the crop screen finishes at once and shows the read-failed toast.
        assertTrue(cut.isFinishing());
        assertEquals("读取文件失败", org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aNonMemberMeetsTheGateToPublish() throws Exception {
        PersonalCenterActivity centre = ownCentre("13800000002");
        click(centre, R.id.action_self);
        assertTrue(texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("只有会员才能上传视频"));
        // No picker was started, so the gate stops the flow before any file is picked.
        assertEquals(null, picker(centre));
    }
}
