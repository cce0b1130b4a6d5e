/*
 * Runs a one-to-one chat screen: it pages history from the server, shows messages through
 * ChatAdapter, and sends text, emoji, voice, photo, video and file messages. Every outgoing
 * message is first appended locally with status SENDING. Picked media is copied into app storage
 * and uploaded, and the result is then posted as a message; the upload and send callbacks lead
 * back into onUploaded or onSendFailed. Many helpers are static methods that take the activity, so
 * separate listener and callback classes can reach its adapter, allLoaded flag and playing-audio
 * view. The views bound in onCreate must exist before any of these helpers run.
 */
package com.zq.messageui.activity;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.media.ThumbnailUtils;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.provider.OpenableColumns;
import android.support.v4.content.FileProvider;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.MimeTypeMap;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zq.huolient.R;
import com.zq.huolient.beans.SessionItemTargetBean;
import com.zq.huolient.globalstatic.BaseActivity;
import com.zq.messageui.adapter.ChatAdapter;
import com.zq.messageui.widget.RecordButton;

import app.api.ApiClient;
import app.chat.listener.ChatActivityHolder;
import app.chat.listener.ChatAudioUploadCallback;
import app.chat.listener.ChatEmojiItemClickListener;
import app.chat.listener.ChatHistoryCallback;
import app.chat.listener.ChatImageUploadCallback;
import app.chat.listener.ChatItemClickListener;
import app.chat.listener.ChatMediaCallback;
import app.chat.listener.ChatDownloadProgressListener;
import app.chat.listener.ChatPanelClickListener;
import app.chat.listener.ChatPlaybackCompletionListener;
import app.chat.listener.ChatRecordListener;
import app.chat.listener.ChatRefreshListener;
import app.chat.listener.ChatDownloadCancelListener;
import app.chat.listener.ChatScrollRunnable;
import app.chat.listener.ChatSendCallback;
import app.chat.listener.ChatDownloadQueueListener;
import app.chat.listener.ChatTouchListener;
import app.chat.listener.ChatVideoUploadCallback;
import app.common.ui.KeyboardUtils;
import app.common.ui.ToastUtil;
import app.net.chat.helper.ChatInputController;
import app.net.chat.helper.MessageConverter;
import app.net.chat.media.AudioPlayerHelper;
import app.net.chat.message.AudioMessage;
import app.net.chat.message.ChatMessage;
import app.net.chat.message.ChatMessageContent;
import app.net.chat.message.FileMessageContent;
import app.net.chat.message.ImageMessage;
import app.net.chat.message.MessageContent;
import app.net.chat.message.MessageStatus;
import app.net.chat.message.MessageType;
import app.net.chat.message.TextMessage;
import app.state.AppState;
import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;
import download.request.DownloadRequest;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Collections;

/**
 * 单聊界面：历史消息（下拉加载更早的一页），文字、表情、语音、图片、视频和文件消息
 */
public class ChatActivity extends BaseActivity {

    /**
     * Intent extra keys; start writes both and onCreate reads them back.
     */
    public static final String EXTRA_ROOM_ID = "roomId";
    public static final String EXTRA_TARGET = "target";
    /**
     * The page size is passed to the API as a string, like the other paging arguments.
     */
    public static final String PAGE_SIZE = "30";
    public static final int REQUEST_PHOTO = 1;
    public static final int REQUEST_VIDEO = 2;
    public static final int REQUEST_FILE = 3;

    /**
     * 当前登录用户的 uid，用来区分发送和接收的消息
     */
    public static String currentUserId;

    @BindView(R.id.toolbar_title)
    public TextView mToolbarTitle;
    @BindView(R.id.rv_chat)
    public RecyclerView mRvChat;
    @BindView(R.id.swipe_chat)
    public SwipeRefreshLayout mSwipeRefresh;
    @BindView(R.id.et_content)
    public EditText mEtContent;
    @BindView(R.id.iv_emo)
    public ImageView mIvEmo;
    @BindView(R.id.ll_content)
    public LinearLayout mLlContent;
    @BindView(R.id.ll_emotion)
    public LinearLayout mLlEmotion;
    @BindView(R.id.ll_add)
    public LinearLayout mLlAdd;
    @BindView(R.id.emojis)
    public GridView mGvEmojis;

    public Unbinder unbinder;
    public ChatAdapter mAdapter;
    public ChatInputController inputController;
    public RecordButton mRecordButton;
    public String roomId;
    public SessionItemTargetBean target;
    /**
     * Once set through setAllLoaded, loadHistory stops calling the API and only ends the refresh
     * spinner with a toast.
     */
    public boolean allLoaded = false;
    /**
     * Held so listener classes can reach it through the static accessors; cleared in onDestroy to
     * drop the view reference.
     */
    public View playingAudioView;

    /**
     * Adds FLAG_ACTIVITY_NEW_TASK when the caller is not an Activity, because starting an activity
     * from an application or service context requires a new task.
     */
    public static void start(Context context, String roomId, SessionItemTargetBean target) {
        Intent intent = new Intent(context, ChatActivity.class);
        intent.putExtra(EXTRA_ROOM_ID, roomId);
        intent.putExtra(EXTRA_TARGET, target);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    /**
     * These static accessors let listener classes in other packages read and change this
     * activity's state.
     */
    public static ChatAdapter getAdapter(ChatActivity activity) {
        return activity.mAdapter;
    }

    public static void setAllLoaded(ChatActivity activity, boolean allLoaded) {
        activity.allLoaded = allLoaded;
    }

    public static View getPlayingAudioView(ChatActivity activity) {
        return activity.playingAudioView;
    }

    public static void setPlayingAudioView(ChatActivity activity, View view) {
        activity.playingAudioView = view;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_chat);
        unbinder = ButterKnife.bind(this);
        setWhiteStatusBar();
        // Stored statically so code without the activity at hand can tell the user's own messages
        // from received ones; it is refreshed on every onCreate.
        currentUserId = AppState.getUid(this);
        roomId = getIntent().getStringExtra(EXTRA_ROOM_ID);
        target = (SessionItemTargetBean) getIntent().getSerializableExtra(EXTRA_TARGET);
        // The target extra must be present; start always supplies it, and without it this line
        // fails with a NullPointerException.
        mToolbarTitle.setText(target.getUsername());

        // The adapter starts empty; history pages and sending messages are added to it later.
        mAdapter = new ChatAdapter(this, new ArrayList<>());
        mRvChat.setLayoutManager(new LinearLayoutManager(this));
        mRvChat.setAdapter(mAdapter);
        mAdapter.setOnItemChildClickListener(new ChatItemClickListener(this));
        inputController = new ChatInputController(mEtContent, mLlEmotion, mLlAdd);
        mRvChat.setOnTouchListener(new ChatTouchListener(this, inputController));
        mSwipeRefresh.setOnRefreshListener(new ChatRefreshListener(this));

        // The same array feeds the grid and the click listener, so a clicked position maps to the
        // emoji at the same index.
        String[] emoji = getResources().getStringArray(R.array.emoji);
        mGvEmojis.setAdapter(new ArrayAdapter<String>(this, R.layout.emoji_item, R.id.emoji, emoji));
        mGvEmojis.setOnItemClickListener(new ChatEmojiItemClickListener(this, emoji));

        //语音按钮放在加号面板的第一格
        mRecordButton = new RecordButton(this);
        mRecordButton.setOnFinishedRecordListener(new ChatRecordListener(this));
        // Inserted first with width 0 and weight 1, so it shares the row with the panel's other
        // weighted children.
        mLlAdd.addView(mRecordButton, 0, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1));
        // iv_add and the three panel entries are not bound by ButterKnife, so they share one
        // ChatPanelClickListener set up here.
        ChatPanelClickListener panelClickListener = new ChatPanelClickListener(this);
        findViewById(R.id.iv_add).setOnClickListener(panelClickListener);
        findViewById(R.id.chat_photo).setOnClickListener(panelClickListener);
        findViewById(R.id.chat_video).setOnClickListener(panelClickListener);
        findViewById(R.id.chat_file).setOnClickListener(panelClickListener);

        // Calling setRefreshing shows the spinner without firing the refresh listener, so the
        // first page is requested directly.
        mSwipeRefresh.setRefreshing(true);
        loadHistory(this);
    }

    /**
     * 加载比列表里最早一条更早的一页消息
     */
    public static void loadHistory(ChatActivity activity) {
        if (activity.allLoaded) {
            activity.mSwipeRefresh.setRefreshing(false);
            ToastUtil.show("没有更多消息了");
            return;
        }
        // mid stays "0" when the list is empty or holds only messages without an id. Otherwise it
        // is the first message in list order with a non-empty id, which skips local sending
        // messages that have no id yet.
        String mid = "0";
        for (ChatMessage message : activity.mAdapter.getData()) {
            if (!TextUtils.isEmpty(message.getMsgId())) {
                mid = message.getMsgId();
                break;
            }
        }
        // The request carries the anchor id, a fixed "1" and the page size; ChatHistoryCallback
        // handles the result.
        ApiClient.fetchMessageList(activity, activity.roomId, mid, "1", PAGE_SIZE, new ChatHistoryCallback(activity, activity));
    }

    @OnClick({R.id.chat_back, R.id.iv_emo, R.id.btn_send})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.chat_back:
                finish();
                break;
            case R.id.iv_emo:
                // Toggles between the emoji grid and the keyboard; the icon always shows the mode
                // that the next tap switches to.
                if (inputController.isEmotionLayoutVisible()) {
                    inputController.hideEmotionLayout();
                    mIvEmo.setImageResource(R.mipmap.ic_emoji);
                    mEtContent.requestFocus();
                    KeyboardUtils.toggleKeyboard(this);
                } else {
                    inputController.showEmotionLayout();
                    mIvEmo.setImageResource(R.mipmap.ic_keyboard_chat);
                }
                break;
            case R.id.btn_send:
                String text = mEtContent.getText().toString();
                // Whitespace-only input is ignored and the field keeps its text; otherwise the
                // untrimmed text is sent.
                if (TextUtils.isEmpty(text.trim())) {
                    return;
                }
                mEtContent.setText("");
                sendText(text);
                break;
            case R.id.iv_add:
                if (inputController.isBottomLayoutVisible()) {
                    inputController.setBottomLayoutVisible(false);
                } else {
                    // Opening the plus panel first hides the keyboard and the emoji grid, so only
                    // one bottom panel shows at a time.
                    KeyboardUtils.hideKeyboard(this, mEtContent);
                    inputController.hideEmotionLayout();
                    mIvEmo.setImageResource(R.mipmap.ic_emoji);
                    inputController.setBottomLayoutVisible(true);
                }
                break;
            case R.id.chat_photo:
                pickContent("image/*", REQUEST_PHOTO);
                break;
            case R.id.chat_video:
                pickContent("video/*", REQUEST_VIDEO);
                break;
            case R.id.chat_file:
                pickContent("*/*", REQUEST_FILE);
                break;
        }
    }

    /**
     * CATEGORY_OPENABLE limits the choices to content that can be opened as a stream, which
     * copyToLocal needs.
     */
    public void pickContent(String type, int requestCode) {
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.setType(type);
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        try {
            startActivityForResult(intent, requestCode);
        } catch (ActivityNotFoundException e) {
            ToastUtil.show("没有可以选择文件的应用");
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled picks and results without a content URI are ignored.
        if (resultCode != RESULT_OK || data == null || data.getData() == null) {
            return;
        }
        // The picked content is copied first, so uploads work from a file path instead of the
        // content URI.
        String path = copyToLocal(data.getData());
        if (path == null) {
            ToastUtil.show("读取文件失败");
            return;
        }
        // The plus panel closes only after a successful copy; a request code other than the three
        // known ones does nothing further.
        inputController.setBottomLayoutVisible(false);
        if (requestCode == REQUEST_PHOTO) {
            sendImage(path);
        } else if (requestCode == REQUEST_VIDEO) {
            sendVideo(path);
        } else if (requestCode == REQUEST_FILE) {
            sendFile(path);
        }
    }

    /**
     * 把选中的内容复制到应用目录，上传和显示都用这个本地文件
     */
    public String copyToLocal(Uri uri) {
        String name = null;
        // Only DISPLAY_NAME is queried; when the provider returns no cursor, no row or an empty
        // name, the last path segment of the URI is used instead.
        Cursor cursor = getContentResolver().query(uri, new String[]{OpenableColumns.DISPLAY_NAME}, null, null, null);
        if (cursor != null) {
            if (cursor.moveToFirst()) {
                name = cursor.getString(0);
            }
            cursor.close();
        }
        if (TextUtils.isEmpty(name)) {
            name = uri.getLastPathSegment();
        }
        File dir = new File(getExternalFilesDir("chat"), "send");
        dir.mkdirs();
        // The millisecond prefix means picking the same file twice gives two separate files, and
        // getName strips any directory part from the display name.
        File file = new File(dir, System.currentTimeMillis() + "_" + new File(name).getName());
        // openInputStream can return null; the resulting NullPointerException from in.read is
        // reported as a failure, the same way as an I/O error.
        try (InputStream in = getContentResolver().openInputStream(uri); OutputStream out = new FileOutputStream(file)) {
            byte[] buffer = new byte[8192];
            int read;
            while ((read = in.read(buffer)) != -1) {
                out.write(buffer, 0, read);
            }
        } catch (IOException | NullPointerException e) {
            return null;
        }
        return file.getPath();
    }

    /**
     * Builds the local bubble with the user's avatar, or null when there is no user info, and
     * appends it. Callers keep the returned message so they can update its status when the server
     * answers.
     */
    public ChatMessage addSendingMessage(MessageType type, MessageContent content) {
        String avatar = AppState.getUserInfo(this) == null ? null : AppState.getUserInfo(this).getCdn_avatar();
        ChatMessage message = new ChatMessage(currentUserId, avatar, type, content, MessageStatus.SENDING);
        mAdapter.addData(Collections.singletonList(message));
        // Posted to the RecyclerView so it runs after the adapter change has been processed.
        mRvChat.post(new ChatScrollRunnable(new ChatActivityHolder(this)));
        return message;
    }

    /**
     * Path, name and byte size all come from the local file; length is 0 if the file is missing.
     */
    public static void fillFileInfo(ChatMessageContent content, String path) {
        File file = new File(path);
        content.localPath = path;
        content.displayName = file.getName();
        content.size = file.length();
    }

    public void sendText(String text) {
        ChatMessage message = addSendingMessage(MessageType.TEXT, new TextMessage(text));
        // Text needs no upload, so the raw text goes straight to sendMessage.
        ApiClient.sendMessage(this, target.getUid(), text, MessageType.TEXT.code, new ChatSendCallback(this, this, message));
    }

    public void sendImage(String path) {
        ImageMessage content = new ImageMessage();
        fillFileInfo(content, path);
        // The local file serves as the thumbnail until onUploaded sets the remote one.
        content.thumbPath = path;
        ChatMessage message = addSendingMessage(MessageType.IMAGE, content);
        ApiClient.uploadImage(this, path, new ChatImageUploadCallback(this, this, message));
    }

    public void sendVideo(String path) {
        FileMessageContent content = new FileMessageContent();
        fillFileInfo(content, path);
        //本地生成封面，视频上传后再上传封面
        Bitmap cover = ThumbnailUtils.createVideoThumbnail(path, MediaStore.Images.Thumbnails.MINI_KIND);
        // If no frame can be extracted, extra stays unset and onUploaded sends the message right
        // after the video upload, with no cover.
        if (cover != null) {
            // The cover is saved next to the video; for example, 123_clip.mp4 gets
            // 123_clip.mp4.jpg.
            File coverFile = new File(path + ".jpg");
            try (OutputStream out = new FileOutputStream(coverFile)) {
                cover.compress(Bitmap.CompressFormat.JPEG, 80, out);
                content.extra = coverFile.getPath();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        ChatMessage message = addSendingMessage(MessageType.VIDEO, content);
        ApiClient.uploadVideoFile(this, path, new ChatVideoUploadCallback(this, this, message));
    }

    public void sendFile(String path) {
        FileMessageContent content = new FileMessageContent();
        fillFileInfo(content, path);
        ChatMessage message = addSendingMessage(MessageType.FILE, content);
        ApiClient.uploadAudioByPath(this, path, new ChatAudioUploadCallback(this, this, message));
    }

    /**
     * Takes the recorded path and its length in whole seconds; the duration is stored on the
     * content before the bubble is added.
     */
    public static void sendAudio(ChatActivity activity, String path, int seconds) {
        AudioMessage content = new AudioMessage();
        fillFileInfo(content, path);
        content.duration = seconds;
        ChatMessage message = activity.addSendingMessage(MessageType.AUDIO, content);
        ApiClient.uploadAudioFile(activity, path, new ChatAudioUploadCallback(activity, activity, message));
    }

    /**
     * 文件上传完成：视频还要上传封面，之后把地址作为消息发送
     */
    public static void onUploaded(ChatActivity activity, ChatMessage message, String url) {
        // The remote URL marks the state. When it is null, this call reports the main file's
        // upload; when it is already set, this call carries the video cover.
        ChatMessageContent content = (ChatMessageContent) message.getContent();
        if (content.getRemoteUrl() == null) {
            content.setRemoteUrl(url);
            if (content instanceof ImageMessage) {
                ((ImageMessage) content).thumbUrl = url;
            }
            // A video with a saved cover triggers a second upload for the same message; its result
            // comes back here and takes the else branch.
            if (message.getMessageType() == MessageType.VIDEO && !TextUtils.isEmpty(((FileMessageContent) content).getExtra())) {
                ApiClient.uploadImage(activity, ((FileMessageContent) content).getExtra(), new ChatImageUploadCallback(activity, activity, message));
                return;
            }
        } else {
            //视频封面
            ((FileMessageContent) content).thumbUrl = url;
        }
        // Only now is the message itself sent, with the content converted by MessageConverter and
        // the type's code; ChatSendCallback gets the same local message.
        ApiClient.sendMessage(activity, activity.target.getUid(), MessageConverter.toMsg(content), message.getMessageType().code,
                new ChatSendCallback(activity, activity, message));
    }

    /**
     * Marks the local bubble FAILED and redraws the whole list.
     */
    public static void onSendFailed(ChatActivity activity, ChatMessage message) {
        message.setStatus(MessageStatus.FAILED);
        activity.mAdapter.notifyDataSetChanged();
    }

    /**
     * 下载图片、语音、视频或文件，完成后由 ChatMediaCallback 显示、播放或打开
     */
    public static void downloadMedia(ChatActivity activity, ChatMessageContent content, View view, int position) {
        // Content that has not been uploaded has no remote URL and is ignored.
        String url = content.getRemoteUrl();
        if (TextUtils.isEmpty(url)) {
            return;
        }
        String dirPath = new File(activity.getExternalFilesDir("chat"), "receive").getPath();
        // The file name is the last URL segment, so .../a/b/c.amr gives c.amr, and two URLs ending
        // in the same name share one cached file.
        String fileName = url.substring(url.lastIndexOf('/') + 1);
        ChatMediaCallback callback = new ChatMediaCallback(activity, content, dirPath, fileName, view, position, "下载失败");
        // An already downloaded file skips the network and goes straight to the completion
        // callback with 0.
        if (new File(dirPath, fileName).exists()) {
            callback.onDownloadComplete(0);
            return;
        }
        new DownloadRequest(url, dirPath, fileName)
                .setCompleteCallback(callback)
                .setErrorCallback(callback)
                .setProgressCallback(new ChatDownloadProgressListener(activity))
                .setCancelCallback(new ChatDownloadCancelListener(activity))
                .build()
                .start(new ChatDownloadQueueListener(activity));
    }

    /**
     * Playback uses the local path, so the audio must already be downloaded; the bubble is marked
     * and stored where getPlayingAudioView can reach it.
     */
    public static void playAudio(ChatActivity activity, View view, int position) {
        AudioMessage audioMessage = (AudioMessage) activity.mAdapter.getData().get(position).getContent();
        view.setBackgroundResource(R.drawable.audio_playing_chat);
        activity.playingAudioView = view;
        AudioPlayerHelper.play(audioMessage.getLocalPath(), new ChatPlaybackCompletionListener(activity));
    }

    /**
     * 视频用 PlayerActivity 播放，其他文件交给系统打开
     */
    public static void openFile(ChatActivity activity, String path) {
        String extension = path.substring(path.lastIndexOf('.') + 1).toLowerCase();
        String mimeType = MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension);
        if (mimeType != null && mimeType.startsWith("video/")) {
            Intent intent = new Intent(activity, PlayerActivity.class);
            intent.putExtra("url", path);
            intent.putExtra("isLive", false);
            activity.startActivity(intent);
            return;
        }
        // Other files are shared through FileProvider with read permission, so the path must lie
        // in a directory that the provider exposes, or getUriForFile throws.
        Uri uri = FileProvider.getUriForFile(activity, "com.zq.huolient.fileprovider", new File(path));
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(uri, mimeType == null ? "*/*" : mimeType);
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        try {
            activity.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            ToastUtil.show("没有可以打开该文件的应用");
        }
    }

    /**
     * Passes the view's screen position and size to PhotoActivity, then turns off the default
     * transition.
     */
    public static void showImage(ChatActivity activity, String path, View view) {
        int[] location = new int[2];
        view.getLocationOnScreen(location);
        ArrayList<String> images = new ArrayList<>();
        images.add(path);
        Intent intent = new Intent(activity, PhotoActivity.class);
        intent.putExtra("images", images);
        intent.putExtra("position", 0);
        intent.putExtra("locationX", location[0]);
        intent.putExtra("locationY", location[1]);
        intent.putExtra("width", view.getWidth());
        intent.putExtra("height", view.getHeight());
        activity.startActivity(intent);
        activity.overridePendingTransition(0, 0);
    }

    @Override
    public void onBackPressed() {
        // Back first closes an open emoji or plus panel; the screen is left only when both are
        // closed.
        if (inputController.isEmotionLayoutVisible() || inputController.isBottomLayoutVisible()) {
            inputController.hideEmotionLayout();
            inputController.setBottomLayoutVisible(false);
            mIvEmo.setImageResource(R.mipmap.ic_emoji);
            return;
        }
        super.onBackPressed();
    }

    @Override
    public void onDestroy() {
        // Playback is stopped and the held view released before the bindings are cleared.
        AudioPlayerHelper.stop();
        playingAudioView = null;
        unbinder.unbind();
        super.onDestroy();
    }
}
