/*
 * Plays a remote long-video stream whose URL is built from a server host, the video id, a format
 * id and the stored auth code. Bottom dialogs offer downloads, a server switch and related videos,
 * and there are also a favorite toggle and a channel shortcut. launchDetailed packs the extras
 * that onCreate reads, and onCreate resolves the host before building the URL. Channel info comes
 * from the extras when present and otherwise from the download view's format; the favorite and
 * home actions show a wait toast until a channel id exists. Non-VIP users get a charge dialog, and
 * onDestroy sends a play record once enough time has been watched.
 */
package com.zq.huolient.longvideo;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.text.format.DateUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import com.dueeeke.videocontroller.StandardVideoController;
import com.dueeeke.videoplayer.ijk.IjkPlayerFactory;
import com.dueeeke.videoplayer.player.VideoView;
import com.zq.huolient.FireEntApplication;
import com.zq.huolient.R;
import com.zq.huolient.beans.VideoFormatBean;
import com.zq.huolient.globalstatic.BaseActivity;

import app.api.ApiClient;
import app.common.ui.CommonUtils;
import app.common.ui.ToastUtil;
import app.listener2.FavoriteAddCallback;
import app.listener2.FavoriteRemoveCallback;
import app.listener2.FavoriteStatusCallback;
import app.listener2.PlayerBackKeyListener;
import app.listener2.PlayerDismissListener;
import app.listener2.PlayerNoopCallback;
import app.listener2.PlayerStateListener;
import app.state.AppState;

import com.gyf.barlibrary.ImmersionBar;

public class LongVideoPlayerActivity extends BaseActivity {
    public VideoView player;

    public View actionView;
    public View downloadButton;
    public View homeButton;

    public YouDownloadView downloadView;
    public ImageView collectIcon;

    /**
     * Each dialog is created on first use and then reused.
     */
    public Dialog downloadDialog;
    public Dialog relatedDialog;
    public Dialog serverDialog;

    public YouSwitchServerView serverView;

    /**
     * Set by initServerHost and replaced when the user picks another server.
     */
    public String serverHost;
    public String streamUrl;

    public String videoId;
    public boolean isFavorite = false;
    public String title;
    public String length;
    public String channelId;
    public String channelName;

    public int dataSource = -1;
    public int formatId;

    // 起播时间
    public long startTime;

    public Dialog vipDialog;

    /**
     * Static accessors that expose fields and the icon refresh to code holding an activity
     * reference.
     */
    public static VideoView getPlayer(LongVideoPlayerActivity activity) {
        return activity.player;
    }

    public static YouDownloadView getDownloadView(LongVideoPlayerActivity activity) {
        return activity.downloadView;
    }

    public static void refreshCollectIcon(LongVideoPlayerActivity activity) {
        activity.updateCollectIcon();
    }

    /**
     * Channel id and name come from the extras when channelId is non-empty, and otherwise from
     * downloadView's format. The result can have an empty channel id, which callers treat as still
     * loading. Requires downloadView, which initDownloadDialog sets in onCreate.
     */
    private VideoFormatBean buildFormatBean() {
        VideoFormatBean formatBean = new VideoFormatBean();

        if (!TextUtils.isEmpty(channelId)) {
            formatBean.setChannel_id(channelId);
            formatBean.setChannel_name(channelName);

        }
        else {
            final VideoFormatBean bean = downloadView.getFormat();

            if (bean != null) {
                formatBean.setChannel_id(bean.getChannel_id());
                formatBean.setChannel_name(bean.getChannel_name());
            }
        }

        return formatBean;
    }

    /**
     * Defaults: not a favorite, no title, length or channel, and dataSource -1.
     */
    public static void launch(Context context, String videoId, int formatId) {
        launchDetailed(context, videoId, formatId, false,
                null, null, -1, null, null);
    }

    public static void launchDetailed(Context context,
                                      String videoId, int formatId, boolean isFav,
                                      String title, String length,
                                      int dataSource,
                                      String channelId,
                                      String channelName) {
        // These keys must match the ones read in onCreate.
        Intent intent = new Intent(context, LongVideoPlayerActivity.class);
        intent.putExtra("videoId", videoId);
        intent.putExtra("formatId", formatId);
        intent.putExtra("isFav", isFav);
        intent.putExtra("title", title);
        intent.putExtra("length", length);
        intent.putExtra("dataSource", dataSource);
        intent.putExtra("channel_id", channelId);
        intent.putExtra("channel_name", channelName);
        context.startActivity(intent);
    }

    private void savePlayRecord(String videoId, String title, String length,
                              String channelId, String channelName) {
        final FireEntApplication context = FireEntApplication.instance;

        // Uses the application instance as the context for the request.
        ApiClient.createNewPlay(context, videoId, title, length, channelId, channelName,
                new PlayerNoopCallback(this, context));
    }

    /**
     * Subscribes the download view to events and refreshes its list on every show, not only when
     * the dialog is first built.
     */
    private void showDownloadDialog() {
        if (downloadDialog == null) {
            initDownloadDialog();
        }

        downloadView.subscribeEvents();
        downloadView.refreshList();
        downloadDialog.show();
    }

    private void showServerDialog() {
        Log.e("mamz",serverHost);
        // Built once. Picking a server replaces serverHost, releases the player, rebuilds the URL
        // with the current formatId and starts again. The current host is marked on every show.
        if (serverDialog == null) {
            serverDialog = CommonUtils.createBottomPopupDialog(this);

            @SuppressLint("InflateParams")
            final View container = LayoutInflater.from(this).inflate(R.layout.popup_you_switch_server, null);

            serverView = container.findViewById(R.id.list_container);

            serverView.setOnItemClickListener(host -> {
                serverHost = host;
                player.release();
                streamUrl = buildStreamUrl(formatId);
                player.setUrl(streamUrl);
                player.start();
                serverDialog.dismiss();
            });

            container.findViewById(R.id.cancel).setOnClickListener(v -> serverDialog.dismiss());

            serverDialog.setContentView(container);
        }

        serverView.setCurrentHost(serverHost);

        serverDialog.show();
    }

    /**
     * Built once, with the related list seeded from videoId.
     */
    private void showRelatedDialog() {
        if (relatedDialog == null) {
            relatedDialog = CommonUtils.createBottomPopupDialog(this);

            @SuppressLint("InflateParams")
            final View container = LayoutInflater.from(this).inflate(R.layout.popup_you_relate_video, null);

            container.findViewById(R.id.cancel).setOnClickListener(v -> relatedDialog.dismiss());

            YouVideoListView listContainer = container.findViewById(R.id.list_container);

            listContainer.setSourceId(videoId);

            relatedDialog.setContentView(container);
        }

        relatedDialog.show();
    }

    /**
     * The null guard makes repeated calls no-ops. downloadView receives the serverHost current at
     * creation, so a later server switch does not reach it.
     */
    private void initDownloadDialog() {
        if (downloadDialog == null) {
            downloadDialog = CommonUtils.createBottomPopupDialog(this);

            @SuppressLint("InflateParams")
            final View container = LayoutInflater.from(this).inflate(R.layout.popup_long_video_download, null);

            downloadView = container.findViewById(R.id.download_view);
            downloadView.setSource(serverHost, videoId, title);

            container.findViewById(R.id.cancel).setOnClickListener(v -> downloadDialog.dismiss());
            downloadDialog.setContentView(container);
            downloadDialog.setOnDismissListener(new PlayerDismissListener(this));
        }
    }

    /**
     * Needs a channel id first. It adds or removes the favorite according to isFavorite, but does
     * not change isFavorite itself; the request callbacks receive this activity.
     */
    private void toggleFavorite() {
        final VideoFormatBean bean = buildFormatBean();

        if (TextUtils.isEmpty(bean.getChannel_id())) {
            ToastUtil.show("加载中，请稍候！");
            return;
        }

        if (!isFavorite) {
            ApiClient.collectVideo(getApplicationContext(), videoId,
                    title, length, bean.getChannel_id(), bean.getChannel_name(),
                    new FavoriteAddCallback(this, getApplicationContext()));
        }
        else {
            ApiClient.deleteYouFav(getApplicationContext(), videoId,
                    new FavoriteRemoveCallback(this, getApplicationContext()));
        }
    }

    private void updateCollectIcon() {
        if (!isFavorite) {
            collectIcon.setImageResource(R.mipmap.player_collect);
        }
        else {
            collectIcon.setImageResource(R.mipmap.player_collect_highlight);
        }
    }

    /**
     * Starts from a built-in default host and uses the configured play host instead only when the
     * config, its host section and a non-empty play host are all present.
     */
    private void initServerHost() {
        serverHost = "http://v5.play.streamhost.example:82";

        if (AppState.getConfig(this) != null
                && AppState.getConfig(this).getYou_host() != null
                && !TextUtils.isEmpty(AppState.getConfig(this).getYou_host().getPlay_host())) {
            serverHost = AppState.getConfig(this).getYou_host().getPlay_host();
        }
    }

    /**
     * Plain concatenation. Example: video "abc" with id 18 gives host +
     * "/stream.php?video_id=abc&format_id=18&auth_code=" + the code + "&pro=meiyu".
     */
    private String buildStreamUrl(int id) {
        return serverHost
                + "/stream.php?video_id="
                + videoId
                + "&format_id="
                + id
                + "&auth_code="
                + AppState.getAuthCode(getApplicationContext())
                + "&pro=meiyu";
    }

    /**
     * Watched time is wall-clock time since startTime, so it includes pauses and time the charge
     * dialog is showing.
     */
    private void reportPlayback() {
        final long now = System.currentTimeMillis();
        final int watchedSeconds = (int) ((now - startTime) / 1000);
        final int duration = (int) (player.getDuration() / 1000);

        // Only reported after more than 600 seconds or the whole duration
        if (duration <= 0 || (watchedSeconds <= 600 && watchedSeconds < duration)) {
            return;
        }

        final VideoFormatBean bean = buildFormatBean();
        savePlayRecord(videoId, title,
                TextUtils.isEmpty(length) ? DateUtils.formatElapsedTime(duration) : length,
                bean.getChannel_id(), bean.getChannel_name());
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        final Intent intent = getIntent();
        // Must come before buildStreamUrl, which reads serverHost.
        initServerHost();

        setContentView(R.layout.activity_long_video_player);

        ImmersionBar.with(this)
                .transparentBar().statusBarDarkFont(true).navigationBarColorInt(Color.WHITE).init();

        player = findViewById(R.id.player);

        final StandardVideoController controller = new StandardVideoController(this, null, 0);
        player.setVideoController(controller);
        player.setBackgroundColor(Color.WHITE);
        player.setAutoRotate(true);
        player.setLooping(true);
        player.setOnVideoViewStateChangeListener(new PlayerStateListener(this));

        videoId = intent.getStringExtra("videoId");
        // A missing formatId extra becomes -1 and is still put into the URL.
        formatId = intent.getIntExtra("formatId", -1);
        isFavorite = intent.getBooleanExtra("isFav", false);
        title = intent.getStringExtra("title");
        length = intent.getStringExtra("length");
        channelId = intent.getStringExtra("channel_id");
        channelName = intent.getStringExtra("channel_name");
        dataSource = intent.getIntExtra("dataSource", -1);

        streamUrl = buildStreamUrl(formatId);
        player.setUrl(streamUrl);
        // The player factory is set after the URL and before start.
        player.setPlayerFactory(new IjkPlayerFactory(this));
        player.start();

        actionView = findViewById(R.id.action);

        downloadButton = findViewById(R.id.player_download);
        downloadButton.setOnClickListener(v -> showDownloadDialog());

        collectIcon = findViewById(R.id.player_collect);
        collectIcon.setOnClickListener(v -> toggleFavorite());
        updateCollectIcon();

        findViewById(R.id.player_switch).setOnClickListener(v -> showServerDialog());
        findViewById(R.id.more).setOnClickListener(v -> showRelatedDialog());

        homeButton = findViewById(R.id.player_home);
        homeButton.setOnClickListener(v -> {
            final VideoFormatBean bean = buildFormatBean();

            if (TextUtils.isEmpty(bean.getChannel_id())) {
                ToastUtil.show("加载中，请稍候！");
                return;
            }

            YouChannelActivity.start(this,
                    bean.getChannel_id(), bean.getChannel_name());
        });

        // Built eagerly so that buildFormatBean can read downloadView before the user opens the
        // dialog.
        initDownloadDialog();
        checkFavorite();

        // 0 is logged out, 1 is logged in without VIP, 2 is VIP. Every level below 2 gets the
        // charge dialog, and the level is passed to it.
        int vip = 0;

        if (AppState.isLoggedIn(getApplicationContext())) {
            if (AppState.isVip(getApplicationContext())) {
                vip = 2;
            }
            else {
                vip = 1;
            }
        }

        if (vip < 2) {
            vipDialog = CommonUtils.showChargeDialog(this, "只有会员才能观看", vip);
            // Key events on the dialog, such as back, go to a listener that receives this
            // activity.
            vipDialog.setOnKeyListener(new PlayerBackKeyListener(this));
        }

        // Set last, so setup time does not count toward the watched seconds.
        startTime = System.currentTimeMillis();
    }

    @Override
    public void onDestroy() {
        // Runs before release because it reads the player's duration.
        reportPlayback();
        player.release();
        super.onDestroy();
    }

    @Override
    public void onResume() {
        super.onResume();

        // Resumes playback only when the user has become VIP and the charge dialog is still
        // showing.
        if (AppState.isVip(getApplicationContext())) {
            if (vipDialog != null && vipDialog.isShowing()) {
                vipDialog.dismiss();
                player.resume();
            }
        }
    }

    /**
     * Returns the value it stores.
     */
    public static boolean setFavorite(LongVideoPlayerActivity activity, boolean isFavorite) {
        activity.isFavorite = isFavorite;
        return isFavorite;
    }

    /**
     * Asks the server for this video's favorite state; the result goes to a callback that receives
     * this activity.
     */
    private void checkFavorite() {
        ApiClient.fetchIsCollect(getApplicationContext(),
                videoId, new FavoriteStatusCallback(this, getApplicationContext()));
    }
}
