/*
 * Tests the chat screen reached from the drawer's message list: history and older pages, text with
 * emoji, failed sends, recorded audio, picked images and opening received media, plus the media
 * controller player screen. Other users' messages and files are put on the server through send and
 * upload, which post over HTTP with that user's auth cookie, so they exist before the member opens
 * the chat. Results are checked in the server's msgs rows and upload counts as well as in the chat
 * adapter.
 */
package app.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.widget.GridView;

import com.google.gson.JsonObject;
import com.zq.huolient.R;
import com.zq.huolient.homeui.MainActivity;
import com.zq.huolient.homeui.MessageActivity;
import com.zq.messageui.activity.ChatActivity;
import com.zq.messageui.activity.MediaControllerTestActivity;
import com.zq.messageui.activity.PhotoActivity;
import com.zq.messageui.activity.PlayerActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.nio.file.Files;
import java.util.List;

import app.AppRunner;
import app.net.chat.message.MessageStatus;
import app.net.chat.message.TextMessage;
import backend.BackendServer;

/** C1 chat: from the message list, history and older pages, text, emoji, audio, image, received media. */
public class ChatTest extends AppRunner {

    /** The member opens the drawer's messages and taps the session with 普通小红. */
    ChatActivity openChat() throws Exception {
        // The member logs in; the session list is laid out before row 0 is tapped, and the chat
        // before it is returned.
        login("13800000001");
        MainActivity main = startApp();
        click(main, R.id.drawer_message);
        MessageActivity messages = next(MessageActivity.class);
        RecyclerView list = messages.findViewById(R.id.message_type_list);
        frames(messages, 100);
        click(list.getChildAt(0));
        ChatActivity chat = next(ChatActivity.class);
        frames(chat, 100);
        return chat;
    }

    /** Another user's client sends a request as that user. */
    static void send(BackendServer server, String mobile, String path, String... kv) throws Exception {
        okhttp3.FormBody.Builder form = new okhttp3.FormBody.Builder();
        // kv holds name, value pairs; an odd length throws ArrayIndexOutOfBoundsException on the
        // last name.
        for (int i = 0; i < kv.length; i += 2) {
            form.add(kv[i], kv[i + 1]);
        }
        new okhttp3.OkHttpClient().newCall(new okhttp3.Request.Builder().url(server.url(path))
                .header("Cookie", "auth_code=" + server.login(mobile)).post(form.build()).build()).execute().close();
    }

    List<JsonObject> sentBy(String uid) {
        // Filters the server's msgs rows by sender uid, in stored order.
        return server.find("msgs", m -> m.get("uid").getAsString().equals(uid));
    }

    @Test
    public void theMessageListOpensTheChatWhichShowsHistoryAndSendsTextAndEmoji() throws Exception {
        ChatActivity chat = openChat();
        assertEquals("普通小红", chat.mToolbarTitle.getText().toString());
        assertTrue(texts(chat.mRvChat).contains("你好，想请教一下拍摄技巧"));

        chat.mEtContent.setText("可以的，周末见");
        // The text has 7 characters, so the cursor sits at its end and the emoji lands after it,
        // giving text + emoji.
        chat.mEtContent.setSelection(7);
        click(chat, R.id.iv_emo);
        GridView emojis = chat.findViewById(R.id.emojis);
        String emoji = (String) emojis.getAdapter().getItem(0);
        // Clicks emoji 0 through the grid, as a tap would.
        emojis.performItemClick(emojis.getAdapter().getView(0, null, emojis), 0, 0);
        click(chat, R.id.btn_send);
        frames(chat, 100);

        JsonObject sent = sentBy("10001").get(0);
        assertEquals("可以的，周末见" + emoji, sent.get("msg").getAsString());
        assertEquals("10002", sent.get("target").getAsString());
        assertTrue(texts(chat.mRvChat).contains("可以的，周末见" + emoji));
        // The last adapter item is the sent message, marked SENT once the server answered.
        assertEquals(MessageStatus.SENT, chat.mAdapter.getData().get(chat.mAdapter.getData().size() - 1).getStatus());
    }

    @Test
    public void anEmptyMessageIsNotSent() throws Exception {
        ChatActivity chat = openChat();
        // Only spaces: the screen refuses it, so there is no request and the list keeps its one
        // history message.
        chat.mEtContent.setText("   ");
        click(chat, R.id.btn_send);
        assertTrue(server.requests("/msg/send").isEmpty());
        assertEquals(1, chat.mAdapter.getData().size());
    }

    @Test
    public void aFailedSendMarksTheMessage() throws Exception {
        ChatActivity chat = openChat();
        // With the server down the send fails; run(2000) lets the failure come back.
        server.shutdown();
        chat.mEtContent.setText("在吗");
        click(chat, R.id.btn_send);
        run(2000);
        frames(chat, 100);
        // Item 0 is the history message, so the new one is at 1.
        assertEquals(MessageStatus.FAILED, chat.mAdapter.getData().get(1).getStatus());
        RecyclerView.ViewHolder row = chat.mRvChat.findViewHolderForAdapterPosition(1);
        assertEquals(View.VISIBLE, row.itemView.findViewById(R.id.chat_item_fail).getVisibility());
    }

    @Test
    public void pullingDownLoadsTheOlderPageThenSaysThereIsNoMore() throws Exception {
        // 40 more messages plus the one history message make 41.
        for (int i = 1; i <= 40; i++) {
            send(server, "13800000002", "/msg/send", "target_uid", "10001", "msg", "消息" + i, "msg_type", "1");
        }
        ChatActivity chat = openChat();
        // The first page holds the newest 30, ending with message 40.
        assertEquals(30, chat.mAdapter.getData().size());
        assertTrue(texts(chat.mRvChat).contains("消息40"));

        // The listener is called directly, not by a gesture, so the refreshing flag is set first
        // as a pull would set it.
        chat.mSwipeRefresh.setRefreshing(true);
        app.chat.listener.ChatRefreshListener refresh = new app.chat.listener.ChatRefreshListener(chat);
        refresh.onRefresh();
        run(1500);
        // The older page brings the remaining 11: 30 + 11 = 41, with the oldest at index 0.
        assertEquals(41, chat.mAdapter.getData().size());
        assertEquals("你好，想请教一下拍摄技巧", ((TextMessage) chat.mAdapter.getData().get(0).getContent()).getMessage());
        refresh.onRefresh();
        run(500);
        // A further refresh finds nothing, shows a toast and leaves 41 items.
        assertEquals("没有更多消息了", ShadowToast.getTextOfLatestToast());
        assertEquals(41, chat.mAdapter.getData().size());
    }

    @Test
    public void recordsAudioAndPicksAnImageThatAreUploadedAndSent() throws Exception {
        ChatActivity chat = openChat();
        shadowOf(app).grantPermissions(Manifest.permission.RECORD_AUDIO);
        // iv_add opens the panel with the record and photo buttons.
        click(chat, R.id.iv_add);
        long t = SystemClock.uptimeMillis();
        // Pressing the button starts a recording whose file path the button exposes.
        chat.mRecordButton.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 5, 5, 0));
        // the microphone writes the recording
        new File(chat.mRecordButton.audioPath).getParentFile().mkdirs();
        Files.write(new File(chat.mRecordButton.audioPath).toPath(), new byte[]{'#', '!', 'A', 'M', 'R', '\n', 1, 2, 3});
        // The release comes 1100 ms later in both real and event time, so the recording lasts over
        // a second.
        Thread.sleep(1100);
        chat.mRecordButton.dispatchTouchEvent(MotionEvent.obtain(t, t + 1100, MotionEvent.ACTION_UP, 5, 5, 0));
        run(1500);

        File photo = new File(app.getCacheDir(), "photo.png");
        try (java.io.FileOutputStream out = new java.io.FileOutputStream(photo)) {
            // An 8 by 8 PNG in the cache serves as the picked image.
            android.graphics.Bitmap.createBitmap(8, 8, android.graphics.Bitmap.Config.ARGB_8888).compress(android.graphics.Bitmap.CompressFormat.PNG, 100, out);
        }
        click(chat, R.id.chat_photo);
        // The photo button asks the system for content; the result is fed back with the file's
        // uri.
        Intent pick = shadowOf(chat).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_GET_CONTENT, pick.getAction());
        shadowOf(chat).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
        run(1500);

        assertEquals(1, server.requests("/upload/audio").size());
        assertEquals(1, server.requests("/upload/image").size());
        List<JsonObject> sent = sentBy("10001");
        // The audio went first as type 5, then the image as type 2.
        assertEquals("5", sent.get(0).get("msg_type").getAsString());
        assertEquals("2", sent.get(1).get("msg_type").getAsString());
        // The image message's msg is JSON whose url names the uploaded file; its stored size must
        // equal the photo's.
        String url = new com.google.gson.JsonParser().parse(sent.get(1).get("msg").getAsString()).getAsJsonObject().get("url").getAsString();
        assertEquals(photo.length(), server.file(url).length);
    }

    @Test
    public void aReceivedImageAndVideoAreDownloadedAndOpened() throws Exception {
        String image = server.url("/avatar/10003.png");
        // An image message of type 2 whose url and thumb point at a server avatar.
        send(server, "13800000002", "/msg/send", "target_uid", "10001", "msg_type", "2",
                "msg", "{\"url\":\"" + image + "\",\"name\":\"10003.png\",\"size\":100,\"thumb\":\"" + image + "\"}");
        // The video is uploaded first so the message's url names stored bytes, 4096 of them.
        String video = upload("13800000002", "video", "clip.mp4", BackendServer.media("clip", 4096));
        send(server, "13800000002", "/msg/send", "target_uid", "10001", "msg_type", "3",
                "msg", "{\"url\":\"" + video + "\",\"name\":\"clip.mp4\",\"size\":4096}");
        ChatActivity chat = openChat();

        // Position 0 is the history message, so the image is at 1 and the video at 2; tapping
        // downloads the image and opens the viewer with a local path.
        click(chat.mRvChat.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.bivPic));
        run(2000);
        PhotoActivity photo = next(PhotoActivity.class);
        assertTrue(new File(photo.getIntent().getStringArrayListExtra("images").get(0)).exists());

        click(chat.mRvChat.findViewHolderForAdapterPosition(2).itemView.findViewById(R.id.bivPic));
        run(2000);
        PlayerActivity player = next(PlayerActivity.class);
        // The player gets a local file holding all 4096 bytes.
        assertEquals(4096, new File(player.getIntent().getStringExtra("url")).length());
    }

    @Test
    public void theMediaControllerScreenPlaysAgainAfterTheUserReturnsAndOutlivesABadUrl() throws Exception {
        String url = server.url("/media/clip.mp4");
        // The clip is registered as 5000 ms long with no preparation delay.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(url), new ShadowMediaPlayer.MediaInfo(5000, 0));
        // setup drives the screen through create, start and resume.
        ActivityController<MediaControllerTestActivity> screen = Robolectric.buildActivity(MediaControllerTestActivity.class,
                new Intent(app, MediaControllerTestActivity.class).putExtra("url", url)).setup();
        MediaControllerTestActivity player = screen.get();
        // a call in a state the platform's player refuses throws, as it does on a device
        shadowOf(player.mediaPlayer).setInvalidStateBehavior(ShadowMediaPlayer.InvalidStateBehavior.EMULATE);
        SurfaceHolder holder = ((SurfaceView) player.findViewById(R.id.controll_surfaceView)).getHolder();
        // surfaceCreated is called by hand; run(500) lets preparation finish before start.
        player.surfaceCreated(holder);
        run(500);
        player.start();
        assertTrue(player.isPlaying());
        // the user leaves and comes back: the surface is made anew and the video plays again
        screen.pause().stop().restart().start().resume();
        player.surfaceCreated(holder);
        run(500);
        player.start();
        assertTrue(player.isPlaying());
        // the controller's pending progress update comes after the screen is gone
        screen.pause().stop().destroy();
        // The released player reports not playing and position 0.
        assertFalse(player.isPlaying());
        assertEquals(0, player.getCurrentPosition());

        String bad = server.url("/media/missing.mp4");
        // Opening the missing clip throws IOException when its data source is set.
        ShadowMediaPlayer.addException(DataSource.toDataSource(bad), new java.io.IOException("cannot open"));
        MediaControllerTestActivity broken = Robolectric.buildActivity(MediaControllerTestActivity.class,
                new Intent(app, MediaControllerTestActivity.class).putExtra("url", bad)).setup().get();
        shadowOf(broken.mediaPlayer).setInvalidStateBehavior(ShadowMediaPlayer.InvalidStateBehavior.EMULATE);
        // Reuses the holder from the first screen.
        broken.surfaceCreated(holder);
        run(500);
        // The screen outlives the failure and never plays.
        assertFalse(broken.isPlaying());
    }

    /** Another user's client uploads a file and gets its url. */
    String upload(String mobile, String kind, String name, byte[] data) throws Exception {
        okhttp3.MultipartBody body = new okhttp3.MultipartBody.Builder().setType(okhttp3.MultipartBody.FORM)
                .addFormDataPart("file", name, okhttp3.RequestBody.create(null, data)).build();
        try (okhttp3.Response response = new okhttp3.OkHttpClient().newCall(new okhttp3.Request.Builder().url(server.url("/upload/" + kind))
                .header("Cookie", "auth_code=" + server.login(mobile)).post(body).build()).execute()) {
            // The url is read from data.url of the JSON reply; try-with-resources closes the
            // response.
            return new com.google.gson.JsonParser().parse(response.body().string()).getAsJsonObject()
                    .getAsJsonObject("data").get("url").getAsString();
        }
    }
}
