/*
 * Shows a vertically paged list of short videos. The page on screen plays in a looping player,
 * while a hidden 1x1 muted player buffers the next page's source. onCreate builds both players,
 * reads the launch extras to pick a list from AppState, and wires the RecyclerView to a paging
 * layout manager whose listener and the other callback objects all receive this activity.
 * mCurrentPosition is the shared cursor: the favorite, delete, visibility, detail and fire-value
 * requests all act on the video at that index. Bottom dialogs for comments, the fire list, sharing
 * and the owner menu are built on first use and then reused.
 */
package com.zq.huolient.playerui;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.OrientationHelper;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewParent;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.dueeeke.videoplayer.player.VideoView;
import com.zq.huolient.R;
import com.zq.huolient.beans.ConfigBean;
import com.zq.huolient.beans.HotVideoListItemBean;
import com.zq.huolient.beans.UserInfoBean;
import com.zq.huolient.globalstatic.BaseActivity;

import app.state.AppState;
import app.api.ApiClient;
import app.base.core.player.AddFireCallback;
import app.base.core.player.CollectCallback;
import app.base.core.player.DeleteCallback;
import app.base.core.player.DetailCallback;
import app.base.core.player.FireCommentAdapter;
import app.base.core.player.LoadMoreCallback;
import app.base.core.player.PageChangeListener;
import app.base.core.player.PublicToggleCallback;
import app.base.core.player.ShareCallback;
import app.base.core.player.ShareDelayTask;
import app.base.core.player.ShareItemClickListener;
import app.base.core.player.ShareObserver;
import app.base.core.player.UncollectCallback;
import app.base.core.player.VideoListCallback;
import app.base.core.player.VideoStateListener;
import app.base.core.share.ShareAdapter;
import app.base.core.share.ShareItem;
import app.common.ui.AppConfig;
import app.common.ui.CommonUtils;
import app.common.ui.DensityUtil;
import app.common.ui.PrefUtils;
import app.common.ui.UpdateDownloader;
import app.core.main.util.ActivityTracker;

import com.bumptech.glide.Glide;
import com.gyf.barlibrary.ImmersionBar;
import com.tbruyelle.rxpermissions2.Permission;
import com.tbruyelle.rxpermissions2.RxPermissions;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

public class TikTokActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Action codes understood by onPopupAction. Any other value falls through its switch and does
     * nothing.
     */
    public static final int ACTION_REPLY = 1;
    public static final int ACTION_EDIT = 2;
    public static final int ACTION_DELETE = 3;
    public static final int ACTION_COPY = 4;
    /**
     * Intent extra keys written by start and startWithModify and read back in parseIntent.
     */
    public static final String KEY_POSITION = "EXTRA_POSITION";
    public static final String KEY_DATA_SOURCE = "EXTRA_DATA_SOURCE";
    public static final String KEY_CAN_MODIFY = "EXTRA_CAN_MODIFY";
    /**
     * Data source codes. The code also compares mDataSource with the literals 3 and 5, which have
     * no named constant here.
     */
    public static final int SOURCE_HOT = 1;
    public static final int SOURCE_FAVORITE = 2;
    public static final int SOURCE_PRIVATE = 4;

    public RecyclerView mRecyclerView;
    public static final String TAG = "TikTokActivity";
    public View mMoreButton;
    public TikTokAdapter mAdapter;
    public VideoView mVideoView;
    public TikTokController mVideoController;
    /**
     * Adapter index of the page whose video the main player is showing. It is written from outside
     * through setCurrentPosition and read by every per-video request.
     */
    public int mCurrentPosition;
    /**
     * Second player that buffers the next page. It does not loop, unlike mVideoView, and is
     * attached at 1x1 so it stays out of sight.
     */
    public VideoView mPreloadVideoView;
    public TikTokController mPreloadController;
    /**
     * Index taken from the launch intent. The RecyclerView scrolls to it only on the first
     * onResume.
     */
    public int mStartPosition = 0;
    /**
     * False until the first onResume runs. It lets later resumes continue playback instead of
     * scrolling again.
     */
    public boolean mResumed = false;
    public EditText mCommentEdit;
    public Dialog mCommentDialog;

    /**
     * Comment entries from the system_comments array. Its size marks where user-written entries
     * begin inside mAllComments.
     */
    public List<String> mSystemComments = new ArrayList<>();
    /**
     * Backing list of the fire dialog's adapter. It holds system comments first, then user
     * comments, so the first mSystemComments.size() entries are the system ones.
     */
    public List<String> mAllComments = new ArrayList<>();
    /**
     * Index replaced by the comment dialog's OK button; -1 means append a new comment instead.
     */
    public int mEditPosition = -1;
    public Dialog mFireDialog;
    public FireCommentAdapter mFireAdapter;
    public ListView mFireListView;
    public Dialog mShareDialog;
    public boolean mPendingCollect = false;
    public boolean mPendingPublic = false;
    public Dialog mMenuDialog;
    /**
     * List shared with AppState for the chosen data source. The adapter is built on this same
     * object, and the contribute action reads items from it by mCurrentPosition.
     */
    public List<?> mVideoList;
    public int mDataSource = 0;
    public TextView mTitleText;
    public ImageView mCollectIcon;
    public TextView mCountText;
    /**
     * Link to the app download page, filled in onCreate from config and user info. It stays empty
     * when neither is available.
     */
    public String mDownloadUrl = "";

    /**
     * Opens the player for a result, without the modify extra, so parseIntent reads canModify as
     * false and the more button stays hidden.
     */
    public static void start(Fragment fragment, int requestCode, int dataSource, int position) {
        Intent starter = new Intent(fragment.getActivity(), TikTokActivity.class);
        starter.putExtra(KEY_POSITION, position);
        starter.putExtra(KEY_DATA_SOURCE, dataSource);
        fragment.startActivityForResult(starter, requestCode);
    }

    /**
     * Same as start, but can enable the more button and its owner menu through KEY_CAN_MODIFY.
     */
    public static void startWithModify(Fragment fragment, int requestCode, int dataSource, int position, boolean canModify) {
        Intent starter = new Intent(fragment.getActivity(), TikTokActivity.class);
        starter.putExtra(KEY_POSITION, position);
        starter.putExtra(KEY_DATA_SOURCE, dataSource);
        starter.putExtra(KEY_CAN_MODIFY, canModify);
        fragment.startActivityForResult(starter, requestCode);
    }

    // Accessors used by the player callbacks
    public static VideoView getVideoView(TikTokActivity activity) {
        return activity.mVideoView;
    }

    /**
     * Static bridges like this one let the callback objects, which hold a reference to this
     * activity, call its private loaders or read and write its fields.
     */
    public static void requestVideoInfo(TikTokActivity activity) {
        activity.loadVideoInfo();
    }

    public static int getCurrentPosition(TikTokActivity activity) {
        return activity.mCurrentPosition;
    }

    public static TikTokAdapter getAdapter(TikTokActivity activity) {
        return activity.mAdapter;
    }

    public static int getPageIndex(TikTokActivity activity) {
        return activity.mPageIndex;
    }

    public static void requestVideoList(TikTokActivity activity) {
        activity.loadVideoList();
    }

    public static int getStartPosition(TikTokActivity activity) {
        return activity.mStartPosition;
    }

    public static void refreshCollectIcon(TikTokActivity activity) {
        activity.updateCollectIcon();
    }

    public static void requestShare(TikTokActivity activity, ShareItem item) {
        activity.shareTo(item);
    }

    public static void play(TikTokActivity activity, int position) {
        activity.playPosition(position);
    }

    /**
     * Returns the value it stores, so a caller can assign and use it in one expression. The same
     * holds for the other static setters below.
     */
    public static int setPageIndex(TikTokActivity activity, int pageIndex) {
        activity.mPageIndex = pageIndex;
        return pageIndex;
    }

    public static void share(TikTokActivity activity, String platform, int position, ShareItem item) {
        activity.fetchAndShare(platform, position, item);
    }

    public static boolean setPendingCollect(TikTokActivity activity, boolean pending) {
        activity.mPendingCollect = pending;
        return pending;
    }

    public static boolean setPendingPublic(TikTokActivity activity, boolean pending) {
        activity.mPendingPublic = pending;
        return pending;
    }

    public static int setCurrentPosition(TikTokActivity activity, int position) {
        activity.mCurrentPosition = position;
        return position;
    }

    private void reportShare() {
        // The id is prefixed with an empty string to turn it into the String that addFireValue
        // expects.
        String item_id = "" + mAdapter.getVideoId(mCurrentPosition);
        ApiClient.addFireValue(getApplicationContext(), item_id, new AddFireCallback(this, getApplicationContext()));
    }

    /**
     * Asks for details of the current video. DetailCallback handles the reply with this activity.
     */
    private void loadVideoInfo() {
        ApiClient.fetchAliVideoUrl(getApplicationContext(), mAdapter.getVideoId(mCurrentPosition), new DetailCallback(this, getApplicationContext()));
    }

    /**
     * Deletes the current video on the server. Only the owner menu calls this, and that menu is
     * reachable only when KEY_CAN_MODIFY was true.
     */
    private void deleteVideo() {
        ApiClient.deleteVideo(getApplicationContext(), mAdapter.getVideoId(mCurrentPosition), new DeleteCallback(this, getApplicationContext()));
    }


    /**
     * Must run after mMoreButton is looked up in onCreate, because it may make the button visible.
     * It also needs to run before initRecyclerView, which reads mVideoList.
     */
    private void parseIntent(Intent intent) {
        // Missing extras fall back to position 0 and the hot source.
        mStartPosition = intent.getIntExtra(KEY_POSITION, 0);
        mDataSource = intent.getIntExtra(KEY_DATA_SOURCE, SOURCE_HOT);
        mVideoList = AppState.getListOfType(mDataSource);
        boolean canModify = intent.getBooleanExtra(KEY_CAN_MODIFY, false);
        if (canModify) {
            mMoreButton.setVisibility(View.VISIBLE);
            mMoreButton.setOnClickListener(v -> showMenuDialog());
        }
        // Sources 4 and 5 hide the action view, so those lists show no action row.
        if (mDataSource == SOURCE_PRIVATE || mDataSource == 5) {
            findViewById(R.id.action).setVisibility(View.GONE);
        }
    }

    /**
     * Page counter held for the callbacks through getPageIndex and setPageIndex. loadVideoList
     * itself derives the page from AppState, not from this field.
     */
    public int mPageIndex = 0;
    /**
     * Requests the next page of 30 items for sources 1 to 3. Example: with 2 pages already stored
     * for the source, it sends page "3" and size "30". For any other source it returns without a
     * request, so those lists never grow.
     */
    private void loadVideoList() {
        String path;
        if (mDataSource == SOURCE_HOT) {
            path = "/hot_video/getList";
        } else if (mDataSource == SOURCE_FAVORITE) {
            path = "/fav/getList";
        } else if (mDataSource == 3) {
            path = "/hot_video/getRandList";
        } else {
            return;
        }
        ApiClient.fetchHotVideoList(getApplicationContext(), path, "" + (AppState.countPagesOfType(mDataSource) + 1), "30", new VideoListCallback(this, getApplicationContext()));
    }

    /**
     * Routes each player button to onClick. It keeps the favorite button in mCollectIcon so
     * updateCollectIcon can swap its image later.
     */
    private void bindClickListeners() {
        findViewById(R.id.player_home).setOnClickListener(this::onClick);
        findViewById(R.id.player_download).setOnClickListener(this::onClick);
        mCollectIcon = findViewById(R.id.player_collect);
        mCollectIcon.setOnClickListener(this::onClick);
        findViewById(R.id.player_share).setOnClickListener(this::onClick);
        findViewById(R.id.player_fire).setOnClickListener(this::onClick);
    }

    /**
     * The adapter wraps mVideoList directly, so parseIntent must have loaded it first. Paging
     * through the layout manager is reported to PageChangeListener.
     */
    private void initRecyclerView() {
        mAdapter = new TikTokAdapter<>(this, mVideoList);
        mAdapter.setOnLoadMoreListener(new LoadMoreCallback(this), mRecyclerView);
        // A list that does not fill whole pages has no more data to load
        if (mVideoList.size() % 30 > 0) {
            mAdapter.loadMoreEnd(true);
        }
        ViewPagerLayoutManager layoutManager = new ViewPagerLayoutManager(this, OrientationHelper.VERTICAL);
        mRecyclerView.setLayoutManager(layoutManager);
        mRecyclerView.setAdapter(mAdapter);
        layoutManager.setOnViewPagerListener(new PageChangeListener(this));
    }

    /**
     * The first call inflates the view and binds its handlers; every call then shows the same
     * dialog, so the edit box keeps its last text unless onPopupAction resets it.
     */
    private void showCommentDialog() {
        if (mCommentDialog == null) {
            mCommentDialog = CommonUtils.createBottomPopupDialog(this);
            View view = LayoutInflater.from(this).inflate(R.layout.popup_comment, null);
            mCommentEdit = view.findViewById(R.id.comment_edit_text);
            view.findViewById(R.id.ok).setOnClickListener(v -> {
                String content = mCommentEdit.getText().toString();
                Log.e("dbgtag", "text: " + content);
                // When editing, the entry is removed and then inserted at the same index, which
                // replaces it in place. Example: mEditPosition 4 turns into remove(4) then add(4,
                // content), leaving the list size unchanged.
                if (mEditPosition < 0) {
                    mAllComments.add(content);
                } else {
                    mAllComments.remove(mEditPosition);
                    mAllComments.add(mEditPosition, content);
                }
                mFireAdapter.notifyDataSetChanged();
                mCommentDialog.dismiss();
            });

            String[] emoji = getResources().getStringArray(R.array.emoji);
            ArrayAdapter<String> emojiAdapter = new ArrayAdapter<String>(this, R.layout.emoji_item, R.id.emoji, emoji);
            GridView gridView = view.findViewById(R.id.emojis);
            gridView.setAdapter(emojiAdapter);
            // Inserts the tapped emoji string at the cursor, which is the start of the selection,
            // instead of appending it to the end of the text.
            gridView.setOnItemClickListener((parent, view1, position, id) -> {
                int index = mCommentEdit.getSelectionStart();
                Editable editable = mCommentEdit.getText();
                editable.insert(index, emoji[position]);
            });

            mCommentDialog.setContentView(view);
        }
        mCommentDialog.show();
    }

    /**
     * On first use, fills mAllComments with the system comments and then the saved user comments.
     * Later calls only show the dialog, so the lists are loaded once per activity.
     */
    private void showFireDialog() {
        if (mFireDialog == null) {
            mFireDialog = CommonUtils.createBottomPopupDialog(this);
            View view = LayoutInflater.from(this).inflate(R.layout.popup_fire, null);
            view.findViewById(R.id.add_comment).setOnClickListener(v -> onPopupAction(ACTION_REPLY, -1));
            view.findViewById(R.id.help);
            view.findViewById(R.id.contribute).setOnClickListener(this::onClick);
            String[] systems = getResources().getStringArray(R.array.system_comments);
            for (String comment : systems) {
                mSystemComments.add(comment);
            }
            mAllComments.addAll(mSystemComments);
            mAllComments.addAll(PrefUtils.getComments(getApplicationContext()));

            // Width given to the adapter: screen width minus the dialog padding on both sides.
            // Example: 1080 px wide with 24 px padding gives 1080 - 48 = 1032.
            int span = DensityUtil.getScreenWidth(this) - getResources().getDimensionPixelSize(R.dimen.bottom_popup_dialog_padding) * 2;
            // systems.length goes with the list so the adapter receives the size of the system
            // prefix.
            mFireAdapter = new FireCommentAdapter(this, R.layout.popup_fire_item, mAllComments, systems.length, span);
            mFireListView = view.findViewById(R.id.list_view);
            mFireListView.setAdapter(mFireAdapter);
            mFireDialog.setContentView(view);
        }
        mFireDialog.show();
    }

    /**
     * The label and the value passed to setVideoPublic are fixed when the dialog is first built.
     * Source 5 sends true, and every other source sends false.
     */
    private void showMenuDialog() {
        if (mMenuDialog == null) {
            mMenuDialog = CommonUtils.createBottomPopupDialog(this);
            View view = LayoutInflater.from(this).inflate(R.layout.popup_player_menu, null);
            TextView publicPrivate = view.findViewById(R.id.public_private);
            boolean visibility = mDataSource == 5;
            publicPrivate.setText(visibility ? "设为公开" : "设为私密");
            publicPrivate.setOnClickListener(v -> {
                setVideoPublic(visibility);
                mMenuDialog.dismiss();
            });
            view.findViewById(R.id.delete).setOnClickListener(v -> {
                deleteVideo();
                mMenuDialog.dismiss();
            });
            view.findViewById(R.id.cancel).setOnClickListener(v -> {
                mMenuDialog.dismiss();
            });
            mMenuDialog.setContentView(view);
        }
        mMenuDialog.show();
    }

    /**
     * Each tap on a grid item goes to ShareItemClickListener with the adapter. The cancel button
     * closes only this dialog.
     */
    private void showShareDialog() {
        if (mShareDialog == null) {
            mShareDialog = CommonUtils.createBottomPopupDialog(this);
            View view = LayoutInflater.from(this).inflate(R.layout.popup_share1, null);
            GridView gridView = view.findViewById(R.id.share_grid);
            ShareAdapter adapter = new ShareAdapter(this, createShareItems());
            gridView.setAdapter(adapter);
            gridView.setOnItemClickListener(new ShareItemClickListener(this, adapter));
            view.findViewById(R.id.cancel).setOnClickListener(v -> mShareDialog.dismiss());
            mShareDialog.setContentView(view);
        }
        mShareDialog.show();
    }

    /**
     * Builds five share targets, each giving a display name, app name, icon and the package and
     * activity to open. A new list is returned on each call.
     */
    public static List<ShareItem> createShareItems() {
        List<ShareItem> items = new ArrayList<>();
        ShareItem wx = new ShareItem();
        wx.setName("微信");
        wx.setAppName("微信");
        wx.setIcon(R.mipmap.wx);
        wx.setPackageName("com.tencent.mm");
        wx.setActivityName("com.tencent.mm.ui.tools.ShareImgUI");
        items.add(wx);

        wx = new ShareItem();
        wx.setName("微信朋友圈");
        wx.setAppName("微信");
        wx.setIcon(R.mipmap.pyq);
        wx.setPackageName("com.tencent.mm");
        wx.setActivityName("com.tencent.mm.ui.tools.ShareToTimeLineUI");
        items.add(wx);

        wx = new ShareItem();
        wx.setName("QQ好友");
        wx.setAppName("QQ");
        wx.setIcon(R.mipmap.qq);
        wx.setPackageName("com.tencent.mobileqq");
        wx.setActivityName("com.tencent.mobileqq.activity.JumpActivity");
        items.add(wx);

        wx = new ShareItem();
        wx.setName("QQ空间");
        wx.setAppName("QQ空间");
        wx.setIcon(R.mipmap.qqkj);
        wx.setPackageName("com.qzone");
        wx.setActivityName("com.qzonex.module.operation.ui.QZonePublishMoodActivity");
        items.add(wx);

        wx = new ShareItem();
        wx.setName("新浪微博");
        wx.setAppName("新浪微博");
        wx.setIcon(R.mipmap.wb);
        wx.setPackageName("com.sina.weibo");
        wx.setActivityName("com.sina.weibo.composerinde.ComposerDispatchActivity");
        items.add(wx);
        return items;
    }

    private void toggleCollect() {
        // "0" means not yet a favorite, so the tap adds it. Any other value, including null, sends
        // a removal.
        if ("0".equals(mAdapter.getItemIsFav(mCurrentPosition))) {
            ApiClient.addFavorite(getApplicationContext(), "" + mAdapter.getVideoId(mCurrentPosition),
                    new CollectCallback(this, getApplicationContext()));
        } else {
            ApiClient.removeFavorite(getApplicationContext(), "" + mAdapter.getVideoId(mCurrentPosition),
                    new UncollectCallback(this, getApplicationContext()));
        }
    }

    /**
     * "0" shows the plain icon and "1" the highlighted one. Any other value leaves the current
     * image as it is.
     */
    private void updateCollectIcon() {
        if ("0".equals(mAdapter.getItemIsFav(mCurrentPosition))) {
            mCollectIcon.setImageResource(R.mipmap.player_collect);
        } else if ("1".equals(mAdapter.getItemIsFav(mCurrentPosition))){
            mCollectIcon.setImageResource(R.mipmap.player_collect_highlight);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.cancel:
                mShareDialog.dismiss();
                break;
            case R.id.contribute:
                // The deep link holds the uploader uid and, only for HotVideoListItemBean items,
                // the photo id. Other item types get an empty last segment.
                Uri uri = Uri.parse("kwai://profile/" + mAdapter.getItemUid(mCurrentPosition) + "/" + (mVideoList.get(mCurrentPosition) instanceof HotVideoListItemBean ? ((HotVideoListItemBean) mVideoList.get(mCurrentPosition)).getPhoto_id() : ""));
                Intent intent = new Intent("android.intent.action.VIEW", uri);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                // The fire value is reported only when some app can handle the link and has been
                // started. Otherwise the user gets a toast asking for the app to be installed.
                if (null != intent.resolveActivity(getPackageManager())) {
                    startActivity(intent);
                    reportShare();
                } else {
                    showLongToast("请安装快手");
                }
                break;
            case R.id.popup_collect:
            case R.id.player_collect:
                // Each gated action returns early when CommonUtils.checkVersionRequirement fails. Collecting
                // uses level 0, while downloading and the host home page use level 1.
                if (!CommonUtils.checkVersionRequirement(this, "只有登录才能收藏", 0)) return;
                toggleCollect();
                break;
            case R.id.popup_download:
            case R.id.player_download:
                if (!CommonUtils.checkVersionRequirement(this, "只有会员才能下载视频", 1)) return;
                new RxPermissions(this).requestEach(Manifest.permission.WRITE_EXTERNAL_STORAGE).subscribe((Consumer<Permission>) result -> {
                    // The download starts only when result.granted is true. The file name comes from the
                    // video URL.
                    if (result.granted) {
                        // Downloads the same source URL that the player streams, into
                        // AppConfig.downloadDir.
                        String url = mAdapter.getItemSrc(mCurrentPosition);
                        String name = CommonUtils.getFileNameFromUrl(url);
                        new UpdateDownloader(this, url, name, AppConfig.downloadDir).startDownload(0, false);
                    }
                });
                break;
            case R.id.player_home:
                if (!CommonUtils.checkVersionRequirement(this, "只有会员才能访问主播主页", 1)) return;
                // Reports the fire value only when openKuaishouProfile returns true.
                if (CommonUtils.openKuaishouProfile(this, mAdapter.getItemUid(mCurrentPosition))) {
                    reportShare();
                }
                break;
            case R.id.popup_copy_link:
                // Builds the page link from the current video id and puts it on the clipboard.
                String videoPage = "https://www.video-site.example/video/" + mAdapter.getVideoId(mCurrentPosition) + ".html";
                CommonUtils.copyToClipboard(this, videoPage);
                showLongToast("复制成功");
                break;
            case R.id.player_share:
                showShareDialog();
                break;
            case R.id.player_fire:
                showFireDialog();
                break;
            default:
                break;
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Locks portrait on every API level except 26.
        if (Build.VERSION.SDK_INT != Build.VERSION_CODES.O) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
        setContentView(R.layout.activity_tiktok);
        mMoreButton = findViewById(R.id.more);
        ImmersionBar.with(this).transparentBar().statusBarDarkFont(true).navigationBarColorInt(Color.WHITE).init();
        mVideoView = new CacheVideoView(this);
        // The visible player loops its clip, and the state listener is attached to it only, not to
        // the preload player.
        mVideoView.setLooping(true);
        mVideoController = new TikTokController(this);
        mVideoView.setVideoController(mVideoController);
        mVideoView.setOnVideoViewStateChangeListener(new VideoStateListener(this));
        mPreloadVideoView = new CacheVideoView(this);
        mPreloadVideoView.setLooping(false);
        mPreloadController = new TikTokController(this);
        mPreloadVideoView.setVideoController(mPreloadController);

        // Both players have audio focus handling off and parallel play on, so the preload player
        // can buffer while the main one plays.
        mVideoView.setEnableAudioFocus(false);
        mVideoView.setEnableParallelPlay(true);
        mPreloadVideoView.setEnableAudioFocus(false);
        mPreloadVideoView.setEnableParallelPlay(true);
        mRecyclerView = findViewById(R.id.rv);
        parseIntent(getIntent());
        initRecyclerView();
        bindClickListeners();

        ActivityTracker.attach(this);

        // Example: a download URL from config plus user uid 42 gives that URL followed by
        // "?type=2&uid=42".
        ConfigBean config = AppState.getConfig(getApplicationContext());
        if (config != null) {
            mDownloadUrl = config.getApp_down_url() + "?type=2";
        }
        UserInfoBean user_info = AppState.getUserInfo(getApplicationContext());
        if (user_info != null) {
            mDownloadUrl += "&uid=" + user_info.getUid();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        mVideoView.release();
        mPreloadVideoView.release();
        // Only user comments are saved, which are the entries after the system prefix. Example: 3
        // system + 2 user gives subList(3, 5). Without the fire dialog the lists were never loaded.
        if (mFireDialog != null) PrefUtils.saveComments(getApplicationContext(),
                mAllComments.subList(mSystemComments.size(), mAllComments.size()));
    }

    @Override
    public void onPause() {
        super.onPause();
        mVideoView.pause();
    }

    @Override
    public void onResume() {
        Log.e("dbgtag", "resumed");
        super.onResume();
        if (!mResumed) {
            mRecyclerView.scrollToPosition(mStartPosition);
            mResumed = true;
        } else {
            mVideoView.resume();
        }
    }

    /**
     * 开始播放
     *
     * @param position 列表位置
     */
    private void playPosition(int position) {
        // isDestroyed exists from API 17. On older devices this guard is skipped.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            if (isDestroyed()) {
                return;
            }
        }
        // Both players are released before their URLs change, so neither keeps playing the
        // previous source.
        mPreloadVideoView.release();
        mVideoView.release();
        FrameLayout frameLayout = mRecyclerView.getChildAt(0).findViewById(R.id.container);
        Glide.with(this).load(mAdapter.getItemPic(position)).into(mVideoController.getThumb());
        // Both views are removed from their old page first, because a View cannot be added to a
        // second parent while it still has one.
        ViewParent parent = mVideoView.getParent();
        if (parent instanceof FrameLayout) {
            FrameLayout video_parent = (FrameLayout) parent;
            video_parent.removeView(mVideoView);
            video_parent.removeView(mPreloadVideoView);
        }
        frameLayout.addView(mVideoView);
        frameLayout.addView(mPreloadVideoView, 1, 1);
        mVideoView.setUrl(mAdapter.getItemSrc(position));
        mVideoView.setScreenScale(5);
        mVideoView.start();
        // Preload the next video in a 1x1 muted view
        if (position < mAdapter.getItemCount() - 1) {
            if (!TextUtils.isEmpty(mAdapter.getItemSrc(position + 1))) {
                mPreloadVideoView.setUrl(mAdapter.getItemSrc(position + 1));
                // A source already in cache is not started again. The view then stays attached at
                // 1x1 from the earlier addView.
                if (!((CacheVideoView) mPreloadVideoView).isCached()) {
                    ViewParent validParent = mPreloadVideoView.getParent();
                    if (validParent instanceof FrameLayout) {
                        ((FrameLayout) validParent).removeView(mPreloadVideoView);
                    }
                    frameLayout.addView(mPreloadVideoView, 1, 1);
                    mPreloadVideoView.setScreenScale(5);
                    mPreloadVideoView.start();
                    mPreloadVideoView.setMute(true);
                }
            }
        }
    }


    /**
     * Position indexes mAllComments. DELETE and COPY use it directly, EDIT stores it for the OK
     * handler, and REPLY is called with -1.
     */
    public void onPopupAction(int action, int position) {
        switch (action) {
            // For REPLY and EDIT, mEditPosition is set after the dialog opens; the OK handler
            // reads it on click. EDIT fills the box after the dialog is built.
            case ACTION_REPLY:
                if (mCommentEdit != null) {
                    mCommentEdit.setText("");
                }
                showCommentDialog();
                mEditPosition = -1;
                break;
            case ACTION_EDIT:
                showCommentDialog();
                if (mCommentEdit != null) {
                    mCommentEdit.setText(mAllComments.get(position));
                }
                mEditPosition = position;
                break;
            case ACTION_DELETE:
                // Removing shifts later entries down by one before the adapter refreshes.
                mAllComments.remove(position);
                mFireAdapter.notifyDataSetChanged();
                break;
            case ACTION_COPY:
                CommonUtils.copyToClipboard(this, mAllComments.get(position));
                showLongToast("复制成功");
                break;
        }
    }

    /**
     * Sends the chosen visibility for the current video. PublicToggleCallback handles the reply.
     */
    private void setVideoPublic(boolean visibility) {
        ApiClient.setFeedPublic(getApplicationContext(), mAdapter.getVideoId(mCurrentPosition), visibility, new PublicToggleCallback(this, getApplicationContext()));
    }

    private void fetchAndShare(String platform, int position, ShareItem item) {
        // ShareDelayTask runs on an IO thread, and ShareObserver receives its result on the main
        // thread along with the platform and item.
        Observable.create(new ShareDelayTask(this, platform)).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new ShareObserver(this, platform, item));
    }

    /**
     * Fetches share info from the server, then hands it to ShareCallback together with the chosen
     * target item.
     */
    private void shareTo(final ShareItem item) {
        ApiClient.fetchShareInfo(getApplicationContext(), new ShareCallback(this, getApplicationContext(), item));
    }
}
