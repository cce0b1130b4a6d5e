/*
 * Shows a user's profile screen with a collapsing cover header, follow and unfollow buttons,
 * contact and call actions, and a pager of video lists. The same screen serves the signed-in
 * user's own profile, with editing, a cover picker, publishing and a private list, or another
 * user's profile. onCreate binds the views and picks the role by comparing the uid extra with the
 * stored uid, and every onResume fetches profile data that bindUserInfo later writes into the
 * header. App bar offsets land in scrollOffset, and four update methods turn it into toolbar fade,
 * icon set, status bar font and toolbar avatar. Each of those methods keeps a state number, so it
 * acts only when the state changes. Picked media goes through onActivityResult to trimming or
 * cropping and then to upload, and static helpers at the end give the listener and callback
 * classes access to private state and steps.
 */
package com.zq.huolient.interact;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.media.MediaMetadataRetriever;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.util.Log;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.luck.picture.lib.entity.LocalMedia;
import com.marvhong.videoeditor.ui.activity.TrimVideoActivity;
import com.zq.huolient.FireEntApplication;
import com.zq.huolient.R;
import com.zq.huolient.base.HeadCoverSwipeLayout;
import com.zq.huolient.base.shootrefreshview.ShootRefreshView;
import com.zq.huolient.beans.HomeInfoBean;
import com.zq.huolient.globalstatic.BaseActivity;
import com.zq.huolient.homeui.HomePagerAdapter;
import com.zq.huolient.user.UserInfoActivity;

import app.api.ApiClient;
import app.ui.callbacks.BooleanIgnoreConsumer;
import app.ui.callbacks.CoverUploadCallback;
import app.ui.callbacks.PersonalCenterFollowCallback;
import app.ui.callbacks.HomeInfoCallback;
import app.ui.callbacks.PersonalCenterOffsetListener;
import app.ui.callbacks.PersonalCenterSaveCallback;
import app.ui.callbacks.PersonalCenterStateConsumer;
import app.ui.callbacks.PersonalCenterSwipeListener;
import app.ui.callbacks.VideoUploadCallback;
import app.ui.callbacks.PersonalCenterUnfollowCallback;
import app.ui.callbacks.VideoCoverUploadCallback;
import app.ui.callbacks.VideoSendCallback;
import app.ui.callbacks.VoipLaunchConsumer;
import app.state.AppState;
import app.common.ui.ChatRoomIdUtils;
import app.common.ui.CommonUtils;
import app.common.ui.DensityUtil;
import app.common.ui.MediaApi;
import app.common.ui.LocationHelper;
import media.MediaPicker;
import com.gyf.barlibrary.ImmersionBar;
import com.luck.picture.lib.PictureSelector;
import com.tbruyelle.rxpermissions2.RxPermissions;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class PersonalCenterActivity extends BaseActivity {

    /**
     * Request codes for the two pickers opened here; onActivityResult also handles 101, the result
     * of TrimVideoActivity, and ImageCutActivity.REQUEST_CODE_CROP for the cropped cover.
     */
    public static final int REQUEST_CODE_PICK_VIDEO = 1111;
    public static final int REQUEST_CODE_COVER = 1112;
    /**
     * Role of the viewer toward the shown profile; it drives which buttons appear, whether the
     * private page exists and whether the fans and attention lists open.
     */
    public static final int
            STATE_SELF = 1,
            STATE_FOLLOWING = 2,
            STATE_NOT_FOLLOWING = 3;
    public static final float ALPHA_THRESHOLD = .3f;
    /**
     * These pixel sizes are computed when the class is first loaded, so
     * FireEntApplication.instance must already be set by then.
     */
    public static final int TITLE_BAR_HEIGHT = DensityUtil.dp2px(FireEntApplication.instance, 107.0F);
    public static final int COVER_HEIGHT = FireEntApplication.instance.getResources().getDimensionPixelSize(R.dimen.cover_height);
    public static final int AVATAR_SHRINK_HEIGHT = DensityUtil.dp2px(FireEntApplication.instance, 207.0F);

    /**
     * Read from the "uid" extra that launch puts in; onCreate and setupTitleViews call equals on
     * it, so it must be present.
     */
    public String userId;

    public TextView fansCountView;
    public TextView attentionCountView;
    public View fansLayout;
    public View attentionLayout;
    public TextView usernameView;
    public TextView genderView;
    public TextView ageView;
    public TextView cityView;
    public TextView onlineView;
    public View onlineDotView;
    public TextView tag1View;
    public TextView tag2View;
    public TextView tag3View;
    public View attentionButton;
    public View cancelAttentionButton;
    public View editButton;
    public View setCoverButton;
    public TextView introView;

    public ImageView headView;
    public ImageView headCoverView;
    public View actionLayout;
    public View selfActionLayout;
    public ImageView toolbarHeadView;
    public ImageView toolbarRightIcon;
    public View contentView;
    public AppBarLayout appBarLayout;
    public Toolbar toolbar;
    /**
     * Starts from the theme's actionBarSize and is replaced by the measured toolbar height once
     * the toolbar is laid out; every scroll threshold subtracts it.
     */
    public int actionBarHeight = 0;

    public ViewPager viewPager;
    public PersonalPublicVideoFragment publicFragment;
    public PersonalPrivateVideoFragment privateFragment;
    public HomeInfoBean homeInfo;
    public HomePagerAdapter pagerAdapter;
    /**
     * Pixels the header has scrolled, written through setScrollOffset; each update method compares
     * it against thresholds measured from the top of the cover.
     */
    public int scrollOffset = 0;
    public AppBarLayout.Behavior appBarBehavior;
    public int previousOffset = 0;
    public View titleSelfView;
    public View titleOtherView;
    /**
     * Created on first use by showWxQqPopup and reused, so only its text and button listener
     * change between calls.
     */
    public Dialog wxQqDialog;
    public View wxQqView;

    public View videoPageView;
    public TextView videoCountView;
    public TextView videoDescView;
    public View albumPageView;
    public TextView albumCountView;
    public TextView albumDescView;
    public View placeHolderView;
    public View scrolledView;
    public HeadCoverSwipeLayout swipeRefreshLayout;
    public ShootRefreshView shootRefreshView;
    public LocationHelper locationHelper;
    /**
     * Each state number records the last applied look (1, 2 or 3), so the update methods skip
     * repeated work while the offset stays in the same band; toolbarAlpha is the icon alpha that
     * onPrepareOptionsMenu applies.
     */
    public int titleBarState = 1,
            statusBarState = 1,
            toolbarIconState = 1,
            toolbarHeadState = 1,
            pageState = 1,
            toolbarAlpha = 0xff,
            userRole = STATE_FOLLOWING;

    // Switches the toolbar icons between light and dark halfway through the cover
    private void updateToolbarIcons() {
        // The midpoint between the start of the toolbar fade (TITLE_BAR_HEIGHT - actionBarHeight)
        // and its end (COVER_HEIGHT - actionBarHeight), which is also where updateToolbarAlpha
        // brings the icon alpha to its minimum of 32, so the icons swap while they are faintest.
        int fadeAt = TITLE_BAR_HEIGHT - actionBarHeight + (COVER_HEIGHT - TITLE_BAR_HEIGHT) / 2;
        if (scrollOffset < fadeAt) {
            if (toolbarIconState != 1) {
                toolbarIconState = 1;
                toolbar.setNavigationIcon(R.mipmap.personal_center_back);
                toolbarRightIcon.setImageResource(R.mipmap.personal_toolbar_msg_white);
                // The overflow icon lives in the options menu, so invalidateOptionsMenu is needed
                // to make onPrepareOptionsMenu choose the matching icon from toolbarIconState.
                invalidateOptionsMenu();
            }
        }
        if (scrollOffset >= fadeAt) {
            if (toolbarIconState != 2) {
                toolbarIconState = 2;
                toolbar.setNavigationIcon(R.mipmap.personal_back);
                toolbarRightIcon.setImageResource(R.mipmap.personal_toolbar_msg_black);
                invalidateOptionsMenu();
            }
        }
    }
    private void updateActionButtons() {
        // Only shows views and never hides the self-only ones, so a role change from self to
        // another role would leave them visible. The STATE_SELF branch uses albumPageView, which
        // only setupTitleViews assigns, and only for the own profile.
        switch (userRole) {
            case STATE_SELF:
                setCoverButton.setVisibility(View.VISIBLE);
                albumPageView.setVisibility(View.VISIBLE);
                editButton.setVisibility(View.VISIBLE);
                selfActionLayout.setVisibility(View.VISIBLE);
                // On the own profile the chat icon is hidden, because its listener would open a
                // chat with the same uid.
                toolbarRightIcon.setVisibility(View.GONE);
                break;
            case STATE_FOLLOWING:
                cancelAttentionButton.setVisibility(View.VISIBLE);
                attentionButton.setVisibility(View.GONE);
                actionLayout.setVisibility(View.VISIBLE);
                toolbarRightIcon.setVisibility(View.VISIBLE);
                break;
            case STATE_NOT_FOLLOWING:
                attentionButton.setVisibility(View.VISIBLE);
                cancelAttentionButton.setVisibility(View.GONE);
                actionLayout.setVisibility(View.VISIBLE);
                toolbarRightIcon.setVisibility(View.VISIBLE);
                break;
        }
    }
    private void updateStatusBar() {
        int fadeAt = TITLE_BAR_HEIGHT - actionBarHeight + (COVER_HEIGHT - TITLE_BAR_HEIGHT) / 2;
        // Strictly greater than fadeAt, while the icons swap at greater-or-equal, so at exactly
        // fadeAt the icons are already dark but the status bar font is still light.
        if (scrollOffset > fadeAt) {
            if (statusBarState != 1) {
                // Dark status bar text once the toolbar has turned mostly white; below the
                // midpoint the cover is behind the status bar, so light text is used.
                ImmersionBar.with(PersonalCenterActivity.this).statusBarDarkFont(true, .2f).init();
                statusBarState = 1;
            }
        }
        if (scrollOffset <= fadeAt) {
            if (statusBarState != 2) {
                ImmersionBar.with(PersonalCenterActivity.this).statusBarDarkFont(false).init();
                statusBarState = 2;
            }
        }
    }

    public Dialog moreMenuDialog;
    public RxPermissions permissionRequester = new RxPermissions(PersonalCenterActivity.this);
    public Dialog publishDialog;
    public boolean isPublicVideo;
    /**
     * Copies homeInfo into the header and requires homeInfo to be set, since its getters are
     * called without a null check. It runs through invokeBindUserInfo and also re-derives the
     * follow state for other users.
     */
    private void bindUserInfo() {
        fansCountView.setText(homeInfo.getFans_count());
        attentionCountView.setText(homeInfo.getFollow_count());
        usernameView.setText(homeInfo.getUsername());
        introView.setText(homeInfo.getIntro());
        // Only the values "1" and "2" show the gender view; any other value leaves it as the
        // layout set it.
        switch (homeInfo.getSex()) {
            case "1":
                genderView.setVisibility(View.VISIBLE);
                genderView.setText("男");
                genderView.setCompoundDrawables(CommonUtils.getDrawableWithBounds(this, R.mipmap.male), null, null, null);
                break;
            case "2":
                genderView.setVisibility(View.VISIBLE);
                break;
        }
        if (homeInfo.getAge() != null) {
            ageView.setVisibility(View.VISIBLE);
            ageView.setText(homeInfo.getAge());
        }
        // Shown when either part is non-null; the two parts are joined with a space, so a missing
        // part is printed by string concatenation as the text null.
        if (homeInfo.getProvince() != null || homeInfo.getCity() != null) {
            cityView.setVisibility(View.VISIBLE);
            cityView.setText(homeInfo.getProvince() + " " + homeInfo.getCity());
        }
        // First pass for any role; the role-specific switch below then overrides both the text and
        // the visibility.
        if (homeInfo.getIs_online() != null) {
            onlineView.setVisibility(View.VISIBLE);
            onlineView.setText(homeInfo.getIs_online().equals("1") ? "在线" : "离线");
        }
        if (userRole == STATE_SELF) {
            onlineDotView.setVisibility(View.GONE);
            // String.valueOf turns a null status into the text "null", which falls to the default
            // case and hides the label instead of throwing.
            switch (String.valueOf(homeInfo.getIs_online())) {
                case "0":
                    onlineView.setText("离线");
                    onlineView.setVisibility(View.VISIBLE);
                    break;
                case "1":
                    onlineView.setVisibility(View.VISIBLE);
                    onlineView.setText("在线");
                    break;
                case "2":
                    onlineView.setVisibility(View.VISIBLE);
                    onlineView.setText("忙碌");
                    break;
                default:
                    onlineView.setVisibility(View.GONE);
                    break;
            }
        } else {
            // For other users a coloured dot goes with the status: the app's green colour resource
            // for "1", a fixed colour for "2", and it is hidden for "0" or unknown.
            switch (String.valueOf(homeInfo.getIs_online())) {
                case "0":
                    onlineView.setText("离线");
                    onlineDotView.setVisibility(View.GONE);
                    onlineView.setVisibility(View.VISIBLE);
                    break;
                case "1":
                    onlineDotView.setVisibility(View.VISIBLE);
                    onlineView.setVisibility(View.VISIBLE);
                    CommonUtils.setBackgroundColor(onlineDotView, getResources().getColor(R.color.weChatGreen));
                    onlineView.setText("在线");
                    break;
                case "2":
                    onlineDotView.setVisibility(View.VISIBLE);
                    onlineView.setVisibility(View.VISIBLE);
                    CommonUtils.setBackgroundColor(onlineDotView, -813056);
                    onlineView.setText("忙碌");
                    break;
                default:
                    onlineView.setVisibility(View.GONE);
                    onlineDotView.setVisibility(View.GONE);
                    break;
            }
        }
        // Only lists of one to three tags are handled; an empty or longer list matches no case and
        // leaves the tag views as they were. These backgrounds replace the ones set in
        // applyTintColors.
        if (homeInfo.getTags() != null) {
            switch (homeInfo.getTags().size()) {
                case 3:
                    tag1View.setText(homeInfo.getTags().get(0));
                    tag2View.setText(homeInfo.getTags().get(1));
                    tag3View.setText(homeInfo.getTags().get(2));
                    tag1View.setVisibility(View.VISIBLE);
                    tag2View.setVisibility(View.VISIBLE);
                    tag3View.setVisibility(View.VISIBLE);
                    CommonUtils.setBackgroundColor(tag1View, -804034);
                    CommonUtils.setBackgroundColor(tag2View, -10107719);
                    CommonUtils.setBackgroundColor(tag3View, -5477127);
                    break;
                case 2:
                    tag1View.setText(homeInfo.getTags().get(0));
                    tag2View.setText(homeInfo.getTags().get(1));
                    tag1View.setVisibility(View.VISIBLE);
                    tag2View.setVisibility(View.VISIBLE);
                    tag3View.setVisibility(View.GONE);
                    CommonUtils.setBackgroundColor(tag1View, -804034);
                    CommonUtils.setBackgroundColor(tag2View, -10107719);
                    break;
                case 1:
                    tag1View.setText(homeInfo.getTags().get(0));
                    tag1View.setVisibility(View.VISIBLE);
                    tag2View.setVisibility(View.GONE);
                    tag3View.setVisibility(View.GONE);
                    CommonUtils.setBackgroundColor(tag1View, -804034);
                    break;
            }
        }
        // The same avatar URL goes into both the large header image and the small toolbar image
        // that fades in when the header collapses.
        if (!TextUtils.isEmpty(homeInfo.getAvatar())) {
            CommonUtils.loadImageInto(getApplicationContext(), homeInfo.getAvatar(), toolbarHeadView);
            CommonUtils.loadImageInto(getApplicationContext(), homeInfo.getAvatar(), headView);
        }
        if (!TextUtils.isEmpty(homeInfo.getHome_img())) {
            CommonUtils.loadImageWithCallback(getApplicationContext(), homeInfo.getHome_img(), headCoverView);
        }
        videoCountView.setText(homeInfo.getFeeds_count());
        // The following flag decides the role for other users, for example "1" gives
        // STATE_FOLLOWING and shows the cancel button; the own profile keeps STATE_SELF and shows
        // the private count instead.
        if (userRole != STATE_SELF) {
            if (homeInfo.getIs_follow().equals("1")) {
                userRole = STATE_FOLLOWING;
            } else {
                userRole = STATE_NOT_FOLLOWING;
            }
            updateActionButtons();
        } else {
            albumCountView.setText(homeInfo.getPrivate_feeds_count());
        }
        if (!TextUtils.isEmpty(homeInfo.getQq())) {
            findViewById(R.id.action_qq).setVisibility(View.VISIBLE);
            // This replaces the copy-dialog listener that onCreate set on action_qq: non-members
            // get the login or membership dialog, members get the popup with the number.
            findViewById(R.id.action_qq).setOnClickListener(v -> {
                if (!AppState.isVip(getApplicationContext())) {
                    CommonUtils.showLoginOrMemberDialog(PersonalCenterActivity.this, "只有会员才能查看对方QQ", 1);
                }else{
                    showWxQqPopup("QQ：", homeInfo.getQq());

                }
            });
        }
        if (!TextUtils.isEmpty(homeInfo.getVx())) {
            findViewById(R.id.action_wx).setVisibility(View.VISIBLE);
            // The WeChat button follows the same member check as QQ but returns early; it also
            // replaces the listener set in onCreate.
            findViewById(R.id.action_wx).setOnClickListener(v -> {
                if (!AppState.isVip(getApplicationContext())) {
                    CommonUtils.showLoginOrMemberDialog(PersonalCenterActivity.this, "只有会员才能查看对方微信", 1);
                    return;
                }

                showWxQqPopup("微信：", homeInfo.getVx());
            });
        }
    }
    /**
     * Sets the starting background colours; bindUserInfo later recolours the tag views with its
     * own colours.
     */
    private void applyTintColors() {
        CommonUtils.setBackgroundColor(setCoverButton, 1275068416);
        CommonUtils.setBackgroundColor(attentionButton, -45056);
        CommonUtils.setBackgroundColor(cancelAttentionButton, -1579033);
        CommonUtils.setBackgroundColor(genderView, -526347);
        CommonUtils.setBackgroundColor(ageView, -526347);
        CommonUtils.setBackgroundColor(cityView, -526347);
        CommonUtils.setBackgroundColor(onlineView, -526347);
        CommonUtils.setBackgroundColor(tag1View, -526347);
        CommonUtils.setBackgroundColor(tag2View, -526347);
        CommonUtils.setBackgroundColor(tag3View, -526347);
    }
    /**
     * Own profile: a two-tab header with video and album counts that switch the pager. Other
     * profile: the single video header, so the album views stay null.
     */
    private void setupTitleViews() {
        titleSelfView = findViewById(R.id.title_self);
        titleOtherView = findViewById(R.id.title_other);
        if (userId.equals(AppState.getUid(getApplicationContext()))) {
            titleOtherView.setVisibility(View.GONE);
            videoPageView = findViewById(R.id.video_page);
            videoCountView = videoPageView.findViewById(R.id.video_count);
            videoDescView = videoPageView.findViewById(R.id.video_desc);
            albumPageView = findViewById(R.id.album_page);
            albumCountView = albumPageView.findViewById(R.id.album_count);
            albumDescView = albumPageView.findViewById(R.id.album_desc);
            // Tab 0 is the public list; the clicked tab gets the highlight colour and the other
            // tab is reset to the plain text colour.
            videoPageView.setOnClickListener(view -> {
                viewPager.setCurrentItem(0);
                videoCountView.setTextColor(0xffd95812);
                videoDescView.setTextColor(0xffd95812);
                albumCountView.setTextColor(0xff373735);
                albumDescView.setTextColor(0xff373735);
            });
            albumPageView.setOnClickListener(view -> {
                // Page 1 exists only on the own profile, because setupViewPager adds the private
                // fragment only for STATE_SELF.
                viewPager.setCurrentItem(1);
                videoCountView.setTextColor(0xff373735);
                videoDescView.setTextColor(0xff373735);
                albumCountView.setTextColor(0xffd95812);
                albumDescView.setTextColor(0xffd95812);
            });
        } else {
            titleSelfView.setVisibility(View.GONE);
            // For other users the video header view is titleOtherView itself, and its counts use
            // the _other ids.
            videoPageView = titleOtherView;
            videoCountView = videoPageView.findViewById(R.id.video_count_other);
            videoDescView = videoPageView.findViewById(R.id.video_desc_other);
        }
    }
    private void addOffsetListener() {
        // The listener is expected to turn app bar offsets into scrollOffset and the update calls,
        // using the static helpers below.
        appBarLayout.addOnOffsetChangedListener(new PersonalCenterOffsetListener(this));
    }
    private void setupViewPager() {
        // Both fragments get the same Bundle, whose "uid" key names the profile whose videos they
        // load.
        Bundle bundle = new Bundle();
        bundle.putString("uid", userId);
        ArrayList<BasePersonalVideoFragment> fragments = new ArrayList<>();
        publicFragment = new PersonalPublicVideoFragment();
        publicFragment.setArguments(bundle);
        fragments.add(publicFragment);
        // The adapter order fixes the page indexes: 0 is public and 1 is private, and the title
        // tabs depend on this order.
        if (userRole == STATE_SELF) {
            privateFragment = new PersonalPrivateVideoFragment();
            privateFragment.setArguments(bundle);
            fragments.add(privateFragment);
        }
        pagerAdapter = new HomePagerAdapter(getSupportFragmentManager(), fragments);
        viewPager.setAdapter(pagerAdapter);
    }
    private void showPublishDialog() {
        // The dialog and its listeners are built once; later calls only show it again.
        if (publishDialog == null) {
            publishDialog = CommonUtils.createBottomPopupDialog(this);
            View view = LayoutInflater.from(this).inflate(R.layout.popup_video_public_private, null);
            view.findViewById(R.id.public_video).setOnClickListener(v -> {
                // The choice is kept in isPublicVideo until the picked video reaches publishVideo,
                // which sends it as "1" or "0".
                isPublicVideo = true;
                MediaPicker.openPicker(PersonalCenterActivity.this, REQUEST_CODE_PICK_VIDEO, false);
                publishDialog.dismiss();
            });
            view.findViewById(R.id.private_video).setOnClickListener(v -> {
                isPublicVideo = false;
                MediaPicker.openPicker(PersonalCenterActivity.this, REQUEST_CODE_PICK_VIDEO, false);
                publishDialog.dismiss();
            });
            view.findViewById(R.id.cancel).setOnClickListener(v -> publishDialog.dismiss());
            publishDialog.setContentView(view);
        }
        publishDialog.show();
    }
    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or failed results are ignored; on RESULT_OK the code reads data without a null
        // check.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case REQUEST_CODE_PICK_VIDEO:
                    // Every picked video is handed to TrimVideoActivity.a; its result comes back
                    // under request code 101.
                    for (LocalMedia media : PictureSelector.obtainMultipleResult(data)) {
                        Log.d("chatui", new StringBuilder()
                                .append("获取视频路径成功:")
                                .append(media.getPath())
                                .toString());
                        TrimVideoActivity.a(this, media.getPath());
                    }
                    break;
                case 101:
                    // The trim result extras TrimVideoActivity.d_4 and e_4 are passed on as the
                    // video path and cover path for upload.
                    uploadTrimmedVideo(data.getStringExtra(TrimVideoActivity.d_4),
                            data.getStringExtra(TrimVideoActivity.e_4));
                    break;
                case REQUEST_CODE_COVER:
                    // A picked cover image goes to ImageCutActivity in CROP_TYPE_WIDE mode, and
                    // the cropped file comes back under REQUEST_CODE_CROP.
                    for (LocalMedia media : PictureSelector.obtainMultipleResult(data)) {
                        Log.d("chatui", new StringBuilder()
                                .append("获取视频路径成功:")
                                .append(media.getPath())
                                .toString());
                        ImageCutActivity.start(this, ImageCutActivity.CROP_TYPE_WIDE, media.getPath());
                    }
                    break;
                case ImageCutActivity.REQUEST_CODE_CROP:
                    uploadCoverImage(data.getStringExtra(ImageCutActivity.IMAGE_PATH_KEY));
                    break;
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.personal_center_header);
        // Must run before setupTitleViews and the role check, both of which call userId.equals.
        readUidFromIntent(getIntent());
        swipeRefreshLayout = findViewById(R.id.swipe_refresh);
        shootRefreshView = findViewById(R.id.shoot_view);
        swipeRefreshLayout.setOnPullRefreshListener(new PersonalCenterSwipeListener(this));
            // This theme-based height is used right away for the collapsing layout's minimum
            // height, before the toolbar has been measured.
            actionBarHeight = getActionBarHeight(this);

        CollapsingToolbarLayout collapsingToolbarLayout = findViewById(R.id.collapsing_toolbar_layout);
            // The collapsed header keeps room for the status bar, the action bar and 3 extra
            // pixels.
            collapsingToolbarLayout.setMinimumHeight(ImmersionBar.getStatusBarHeight(this) + actionBarHeight + 3);
        viewPager = findViewById(R.id.viewpager);
        appBarLayout = findViewById(R.id.app_bar);
        toolbar = findViewById(R.id.toolbar);
        toolbarHeadView = toolbar.findViewById(R.id.toolbar_head);
        toolbarHeadView.setOnClickListener(v -> expandAppBar());
        // Runs after layout, so the scroll thresholds use the toolbar's real height from then on.
        toolbar.post(() -> actionBarHeight = toolbar.getHeight());
        fansCountView = findViewById(R.id.fans_count);
        attentionCountView = findViewById(R.id.attention_count);
        fansLayout = findViewById(R.id.fans_layout);
        // The fans and attention lists open only on the own profile; on other profiles the tap
        // does nothing.
        fansLayout.setOnClickListener(v -> {
            if (userRole == STATE_SELF) {
                startActivity(new Intent(this, FansListActivity.class));
            }
        });
        attentionLayout = findViewById(R.id.attention_layout);
        attentionLayout.setOnClickListener(v -> {
            if (userRole == STATE_SELF) {
                startActivity(new Intent(this, AttentionListActivity.class));
            }
        });
        usernameView = findViewById(R.id.user_name);
        genderView = findViewById(R.id.gender);
        ageView = findViewById(R.id.age);
        cityView = findViewById(R.id.city);
        onlineView = findViewById(R.id.online);
        onlineDotView = findViewById(R.id.dot);
        tag1View = findViewById(R.id.tag1);
        tag2View = findViewById(R.id.tag2);
        tag3View = findViewById(R.id.tag3);
        attentionButton = findViewById(R.id.attention);
        attentionButton.setOnClickListener(v -> followUser());
        cancelAttentionButton = findViewById(R.id.cancel_attention);
        cancelAttentionButton.setOnClickListener(v -> unfollowUser());
        editButton = findViewById(R.id.edit);
        editButton.setOnClickListener(v -> startActivity(new Intent(this, UserInfoActivity.class)));
        setCoverButton = findViewById(R.id.set_cover_btn);
        // Cover pick result returns as REQUEST_CODE_COVER and then goes through cropping and
        // upload.
        setCoverButton.setOnClickListener(v -> MediaPicker.openCoverPicker(PersonalCenterActivity.this, REQUEST_CODE_COVER, false));
        introView = findViewById(R.id.intro);
        headView = findViewById(R.id.head);
        headView.setOnClickListener(v -> {
            if (userRole == STATE_SELF) {
                startActivity(new Intent(this, UserInfoActivity.class));
            }
        });
        headCoverView = findViewById(R.id.head_cover);
        toolbarRightIcon = toolbar.findViewById(R.id.toolbar_right);
        // Uses homeInfo.getUsername(), so a tap before the first profile load has set homeInfo
        // would fail.
        toolbarRightIcon.setOnClickListener(v -> CommonUtils.openChat(this, userId, homeInfo.getUsername()));
        actionLayout = findViewById(R.id.action);
        // Starting listeners that show a copy dialog; bindUserInfo replaces them with member-gated
        // popups when the profile has a QQ or WeChat value.
        actionLayout.findViewById(R.id.action_qq).setOnClickListener(v -> showCopyDialog(homeInfo.getQq()));
        actionLayout.findViewById(R.id.action_wx).setOnClickListener(v -> showCopyDialog(homeInfo.getVx()));
        actionLayout.findViewById(R.id.action_video).setOnClickListener(v -> startCall(true));
        actionLayout.findViewById(R.id.action_audio).setOnClickListener(v -> startCall(false));
        selfActionLayout = findViewById(R.id.action_self);
        selfActionLayout.setOnClickListener(v -> {
            // Publishing opens only if CommonUtils.checkVersionRequirement passes; otherwise the
            // check shows its own message.
            if (CommonUtils.checkVersionRequirement(this, "只有会员才能上传视频", 1)) {
                showPublishDialog();
            }
        });
        contentView = findViewById(R.id.content);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
            addOffsetListener();
            applyTintColors();
            // Must run before updateActionButtons below, which uses albumPageView on the own
            // profile.
            setupTitleViews();
            // Starts with dark status bar text, matching statusBarState 1, so updateStatusBar
            // switches to light text at offset 0.
            ImmersionBar.with(this)
                      .titleBar(R.id.toolbar)
                      .fitsSystemWindows(true)
                      .statusBarDarkFont(true, .2f)
                      .navigationBarColorInt(0xffffffff)
                      .init();
        setBackNavigation();
            // The result of this request is ignored by BooleanIgnoreConsumer; calls request their
            // own permissions again in requestCallPermissions.
            permissionRequester.request(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                  Manifest.permission.CAMERA,
                  Manifest.permission.RECORD_AUDIO)
                        .subscribe(new BooleanIgnoreConsumer(this));
        // Own profile: set the role before setupViewPager so the private page gets added, and ask
        // for location for PersonalCenterStateConsumer.
        if (userId.equals(AppState.getUid(getApplicationContext()))) {
            userRole = STATE_SELF;
            updateActionButtons();
            permissionRequester.request(Manifest.permission.ACCESS_COARSE_LOCATION,
                    Manifest.permission.ACCESS_FINE_LOCATION)
                    .subscribe(new PersonalCenterStateConsumer(this));
        }
        setupViewPager();
        scrolledView = findViewById(R.id.scrolled);
        placeHolderView = findViewById(R.id.placeHolder);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.activity_personal_center_toolbar, menu);
        return true;
    }

    @Override
    public void onDestroy() {
        // locationHelper is only assigned through setLocationHelper, so the null check covers a
        // page where it was never set.
        if (userRole == STATE_SELF) {
            if (locationHelper != null) {
                locationHelper.release();
            }
        }
        super.onDestroy();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        // toolbar_download is the overflow menu item, and it opens the bottom sheet from
        // showMoreMenu.
        if (id == R.id.toolbar_download) {
            showMoreMenu();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        MenuItem moreMenu = menu.findItem(R.id.toolbar_download);
        // Called after each invalidateOptionsMenu from the scroll updates, so the overflow icon
        // follows the light or dark set chosen by updateToolbarIcons.
        switch (toolbarIconState) {
            case 1:
                moreMenu.setIcon(R.mipmap.personal_center_more);
                break;
            case 2:
                moreMenu.setIcon(R.mipmap.service_list_more);
                break;
        }
        // Applies the same fading alpha that the navigation and chat icons get in
        // updateToolbarAlpha.
        moreMenu.getIcon().setAlpha(toolbarAlpha);
        return super.onPrepareOptionsMenu(menu);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads the profile on every resume, so edits made in UserInfoActivity appear when the
        // user comes back.
        reloadHomeInfo();
    }
    // Shows the small toolbar avatar once the large header avatar has scrolled away
    private void updateToolbarHead() {
        // AVATAR_SHRINK_HEIGHT minus the bar height is where the large avatar has scrolled under
        // the toolbar; past it the small avatar fades in, and before it the small avatar fades out
        // over 400 ms.
        int fadeAt = AVATAR_SHRINK_HEIGHT - actionBarHeight;
        if (scrollOffset < fadeAt && toolbarHeadState != 1) {
            CommonUtils.fadeOutView(toolbarHeadView, 400L);
            toolbarHeadState = 1;
        } else if (scrollOffset >= fadeAt && toolbarHeadState != 2) {
            CommonUtils.fadeInDefault(toolbarHeadView);
            toolbarHeadState = 2;
        }
    }
    // Fades the toolbar background in while the cover scrolls out
    private void updateToolbarAlpha() {
        // Fade band from fadeStart to fadeEnd, with width COVER_HEIGHT - TITLE_BAR_HEIGHT; below
        // it the toolbar is clear, above it solid white.
        int fadeStart = TITLE_BAR_HEIGHT - actionBarHeight;
        int fadeEnd = COVER_HEIGHT - actionBarHeight;
        // Reset to a clear toolbar and full icon alpha only when coming back from another band.
        if (scrollOffset < fadeStart && titleBarState != 1) {
            toolbar.setBackgroundColor(0x00ffffff);
            titleBarState = 1;
            toolbarAlpha = 0xff;
            invalidateOptionsMenu();
            toolbar.getNavigationIcon().setAlpha(toolbarAlpha);
            toolbarRightIcon.setAlpha(toolbarAlpha);
        }
        else if (scrollOffset >= fadeStart && scrollOffset < fadeEnd) {
            // alpha runs from 0 at fadeStart toward 255 near fadeEnd and stays below 256 because
            // the offset is below fadeEnd; a quarter of the way in it is 64.
            int alpha = (scrollOffset - fadeStart) * 256 / (COVER_HEIGHT - TITLE_BAR_HEIGHT);
            // The icons fade out and then back in: alpha 0 gives 128*224/128+32 = 256, alpha 128
            // gives the minimum 32, and alpha 255 gives 127*224/128+32 = 254.
            toolbarAlpha = Math.abs(alpha - 128) * (256 - 32) / (256 / 2) + 32;
            invalidateOptionsMenu();
            toolbar.getNavigationIcon().setAlpha(toolbarAlpha);
            toolbarRightIcon.setAlpha(toolbarAlpha);
            // alpha becomes the top byte of a white ARGB colour; for example 128 gives 0x80ffffff,
            // half-transparent white.
            toolbar.setBackgroundColor(alpha * 0x01000000 + 0x00ffffff);
            // Unlike the other two bands this one runs on every offset change, because the colour
            // changes continuously.
            titleBarState = 2;
        }
        else if (scrollOffset >= fadeEnd && titleBarState != 3) {
            toolbar.setBackgroundColor(0xffffffff);
            toolbarAlpha = 0xff;
            invalidateOptionsMenu();
            toolbar.getNavigationIcon().setAlpha(toolbarAlpha);
            toolbarRightIcon.setAlpha(toolbarAlpha);
            titleBarState = 3;
        }
    }
    @Override
    public int getNegatedScrollOffset() {
        return -scrollOffset;
    }

    public void reloadHomeInfo() {
        loadHomeInfo(false);
    }
    public void expandAppBar() {
        appBarLayout.setExpanded(true);
    }
    /**
     * Reloads the profile and the first page of each list; privateFragment is null on other users'
     * profiles.
     */
    public void refreshAll() {
        loadHomeInfo(false);
        publicFragment.loadPage(true);
        if (privateFragment != null) {
            privateFragment.loadPage(true);
        }
    }
    /**
     * Saves the uploaded cover path as the profile's home_img; PersonalCenterSaveCallback receives
     * the path to use after the save.
     */
    private void uploadHomeImg(String path) {
        Map<String, String> params = new HashMap<>();
        params.put("home_img", path);
        ApiClient.postMap(getApplicationContext(), params, new PersonalCenterSaveCallback(this, getApplicationContext(), path));
    }

    /**
     * Checks run in order and stop at the first failure: membership, do-not-disturb "1", offline
     * "0", busy "2". Only then is the caller either asked to confirm a paid call or sent straight
     * to the permission request.
     */
    private void startCall(boolean video) {
        if (!AppState.isVip(getApplicationContext())) {
            CommonUtils.showLoginOrMemberDialog(this, video ? "只有会员才能视频通话" : "只有会员才能语音通话", 1);
            return;
        }
        if ("1".equals(homeInfo.getIs_wu_rao())) {
            showShortToast("对方已开启勿扰模式");
            return;
        }
        if ("0".equals(homeInfo.getIs_online())) {
            showShortToast("对方离线");
            return;
        }
        if ("2".equals(homeInfo.getIs_online())) {
            showShortToast("对方通话中");
            return;
        }
        // "0" means the call is paid; the dialog shows the per-minute price for video or voice,
        // and only the positive button continues.
        if ("0".equals(homeInfo.getIs_free_callme())) {
            String msg = (video ? "与对方视频通话需要付费，价格是每分钟" : "与对方语音通话需要付费，价格是每分钟")
                    + (video ? homeInfo.getVideo_per_minute() : homeInfo.getVoice_per_minute())
                    + "火币,是否确认拨打？";
            CommonUtils.showDialogWithButtonColor(new AlertDialog.Builder(this)
                    .setMessage(msg)
                    .setPositiveButton("确定", (dialog, which) -> requestCallPermissions(video))
                    .setNegativeButton("取消", (dialog, which) -> {})
                    .create());
        } else {
            requestCallPermissions(video);
        }
    }
    private void requestCallPermissions(boolean video) {
        String[] perms;
        // Voice calls need storage and microphone; video adds the camera. VoipLaunchConsumer
        // receives the grant result and the call type.
        if (video) {
            perms = new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE,
                    Manifest.permission.RECORD_AUDIO,
                    Manifest.permission.CAMERA};
        } else {
            perms = new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE,
                    Manifest.permission.RECORD_AUDIO};
        }
        permissionRequester.request(perms)
                .subscribe(new VoipLaunchConsumer(this, video));
    }
    private void uploadCoverImage(String path) {
        // First step of the cover flow; CoverUploadCallback gets this activity so it can continue
        // with the uploaded path.
        MediaApi.uploadFile(getApplicationContext(), null, path, new CoverUploadCallback(this));
    }


    /**
     * Shows the value with a copy button that puts it on the clipboard; cancel only closes the
     * dialog.
     */
    private void showCopyDialog(String val) {
        CommonUtils.showDialogWithButtonColor(new AlertDialog.Builder(this)
                .setMessage(val)
                .setPositiveButton("复制", (dialog, which) -> CommonUtils.copyToClipboard(this, val))
                .setNegativeButton("取消", (dialog, which) -> {})
                .create());
    }

    private void showMoreMenu() {
        // The bottom sheet is built once and reused; each entry opens its chat screen and then
        // closes the sheet.
        if (moreMenuDialog == null) {
            moreMenuDialog = CommonUtils.createBottomPopupDialog(this);
            View view = LayoutInflater.from(this).inflate(R.layout.personal_popup_more_menu, null);
            view.findViewById(R.id.withdraw_record).setOnClickListener(v -> {
                CommonUtils.openCooperationChat(this);
                moreMenuDialog.dismiss();
            });
            view.findViewById(R.id.customer_service).setOnClickListener(v -> {
                CommonUtils.openCustomerServiceChat(this);
                moreMenuDialog.dismiss();
            });
            view.findViewById(R.id.feedback).setOnClickListener(v -> {
                CommonUtils.openFeedbackChat(this);
                moreMenuDialog.dismiss();
            });
            view.findViewById(R.id.cancel).setOnClickListener(v -> moreMenuDialog.dismiss());
            moreMenuDialog.setContentView(view);
        }
        moreMenuDialog.show();
    }

    public boolean isSelfProfile() {
        return STATE_SELF == userRole;
    }

    /**
     * Starter that puts userId under the same "uid" key readUidFromIntent reads.
     */
    public static void launch(Context context, String userId) {
        Intent intent = new Intent(context, PersonalCenterActivity.class);
        intent.putExtra("uid", userId);
        context.startActivity(intent);
    }

    private void followUser() {
        // The follow and unfollow callbacks get this activity and are expected to update the role
        // and buttons after the server answers.
        ApiClient.follow(getApplicationContext(), userId, new PersonalCenterFollowCallback(this, getApplicationContext()));
    }

    private void unfollowUser() {
        ApiClient.unfollow(getApplicationContext(), userId, new PersonalCenterUnfollowCallback(this, getApplicationContext()));
    }

    /**
     * Resolves the theme's actionBarSize attribute to pixels for the current display; onCreate
     * uses it until the toolbar is measured.
     */
    public static int getActionBarHeight(Context context) {
        final int version = Build.VERSION.SDK_INT;
        TypedValue tv = new TypedValue();
        context.getTheme().resolveAttribute(android.R.attr.actionBarSize, tv, true);
        return TypedValue.complexToDimensionPixelSize(tv.data, context.getResources().getDisplayMetrics());
    }
    private void readUidFromIntent(Intent intent) {
        userId = intent.getStringExtra("uid");
    }
    public void loadHomeInfo(boolean isManual) {
        // isManual is passed to HomeInfoCallback so it can tell a pull-to-refresh from the
        // automatic reload that onResume does with false.
        ApiClient.fetchHomeInfo(getApplicationContext(), userId, new HomeInfoCallback(this, getApplicationContext(), isManual));
    }



    /**
     * Last step of publishing: reads size, a key built by ChatRoomIdUtils.generateKey and the
     * width, height and duration metadata from the local file, then creates the feed with the
     * uploaded src and pic.
     */
    private void publishVideo(final String src, final String pic, String path) {
        try {
            File file = new File(path);
            String size = String.valueOf(file.length());
            String key = ChatRoomIdUtils.generateKey(file);
            MediaMetadataRetriever media = new MediaMetadataRetriever();
            media.setDataSource(path);
            String width = media.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH);
            String height = media.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT);
            String duration = media.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
            // Duration metadata is in milliseconds and is cut down to whole seconds, for example
            // "15999" becomes "15"; a null or non-numeric value throws and ends in the catch
            // below.
            int d=Integer.valueOf(duration);
            String time_sec=String.valueOf(d/1000);
// Taken from the choice made in the publish dialog before the picker opened.
final String is_public=isPublicVideo? "1": "0";
            Log.e("mamz","publishVideo "+
                    "startkey="+key
                         +"pic="+pic
                          +"src="+src
                    +"size="+size
                   +"width="+width
                   +"height="+height
                    +"durationSecond="+time_sec
                    +"is_public="+is_public);
            // The callback gets the same values, so it has the full feed data once the server
            // answers.
            ApiClient.createFeed(getApplicationContext(), key, pic, src, size, width, height, time_sec, is_public, new VideoSendCallback(
                    this,getApplicationContext(), key,pic,src,size, width,height,time_sec,is_public));
        } catch (Exception e) {
            e.printStackTrace();
            Log.e("mamz",e.getMessage());

        }
    }
    private void uploadTrimmedVideo(final String videoPath, final String coverPath) {
        // First upload step after trimming; VideoUploadCallback keeps both local paths for the
        // cover and feed steps that follow.
        MediaApi.uploadFile(getApplicationContext(), null, videoPath, new VideoUploadCallback(this, videoPath, coverPath));
    }

    private void sendAttachment(String startkey, String ch_name, String duration) {
        // Uploads the file at ch_name with a VideoCoverUploadCallback that carries duration and
        // startkey.
        MediaApi.uploadFile(getApplicationContext(), null, ch_name, new VideoCoverUploadCallback(this, duration, startkey));
    }
    private void showWxQqPopup(String hint1, String hint2) {
        // The dialog and view are created once; the text and the copy listener are set again on
        // every call, so the button copies the value passed in this time.
        if (wxQqDialog == null) {
            wxQqDialog = CommonUtils.createBottomPopupDialog(this);
            wxQqView = LayoutInflater.from(this).inflate(R.layout.popup_wxqq, null);
            wxQqDialog.setContentView(wxQqView);
        }
        ((TextView) wxQqView.findViewById(R.id.withdraw_record)).setText(hint1 + hint2);
        wxQqView.findViewById(R.id.cancel).setOnClickListener(v -> {
            CommonUtils.copyToClipboard(this, hint2);
      showLongToast("已经复制到系统剪切板");
            wxQqDialog.dismiss();
        });
        wxQqDialog.show();
    }


    /**
     * Static entry point for the cover upload after the video upload; the callback receives the
     * uploaded video URL and the local video path.
     */
    public static void uploadVideoCover(PersonalCenterActivity activity, String videoPath, String coverPath, String videoUrl) {
        MediaApi.uploadFile(activity.getApplicationContext(), null, coverPath, new VideoCoverUploadCallback(activity, videoUrl, videoPath));
    }

    // Accessors used by the page's listeners and network callbacks
    public static ShootRefreshView getShootRefreshView(PersonalCenterActivity activity) {
        return activity.shootRefreshView;
    }

    public static HeadCoverSwipeLayout getSwipeRefreshLayout(PersonalCenterActivity activity) {
        return activity.swipeRefreshLayout;
    }

    /**
     * Lets callbacks refresh the header after they set homeInfo through setHomeInfo.
     */
    public static void invokeBindUserInfo(PersonalCenterActivity activity) {
        activity.bindUserInfo();
    }

    public static ImageView getHeadCoverView(PersonalCenterActivity activity) {
        return activity.headCoverView;
    }

    public static ViewPager getViewPager(PersonalCenterActivity activity) {
        return activity.viewPager;
    }

    public static HomePagerAdapter getPagerAdapter(PersonalCenterActivity activity) {
        return activity.pagerAdapter;
    }

    public static String getUserId(PersonalCenterActivity activity) {
        return activity.userId;
    }

    public static HomeInfoBean getHomeInfo(PersonalCenterActivity activity) {
        return activity.homeInfo;
    }

    public static int getScrollOffset(PersonalCenterActivity activity) {
        return activity.scrollOffset;
    }

    public static void invokeUpdateToolbarAlpha(PersonalCenterActivity activity) {
        activity.updateToolbarAlpha();
    }

    public static void invokeUpdateToolbarHead(PersonalCenterActivity activity) {
        activity.updateToolbarHead();
    }

    public static void invokeUpdateToolbarIcons(PersonalCenterActivity activity) {
        activity.updateToolbarIcons();
    }

    public static void invokeUpdateStatusBar(PersonalCenterActivity activity) {
        activity.updateStatusBar();
    }

    /**
     * The setters return the value they assign, so a caller can use a call as an expression.
     */
    public static LocationHelper setLocationHelper(PersonalCenterActivity activity, LocationHelper helper) {
        activity.locationHelper = helper;
        return helper;
    }

    public static void invokePublishVideo(PersonalCenterActivity activity, String src, String pic, String path) {
        activity.publishVideo(src, pic, path);
    }

    /**
     * Stores the app bar offset that the invokeUpdate methods compare against their thresholds.
     */
    public static int setScrollOffset(PersonalCenterActivity activity, int offset) {
        activity.scrollOffset = offset;
        return offset;
    }

    public static int setUserRole(PersonalCenterActivity activity, int role) {
        activity.userRole = role;
        return role;
    }

    /**
     * previousOffset is only written through this setter and never read in this class.
     */
    public static int setPreviousOffset(PersonalCenterActivity activity, int offset) {
        activity.previousOffset = offset;
        return offset;
    }

    public static void invokeUploadHomeImg(PersonalCenterActivity activity, String path) {
        activity.uploadHomeImg(path);
    }

    public static HomeInfoBean setHomeInfo(PersonalCenterActivity activity, HomeInfoBean info) {
        activity.homeInfo = info;
        return info;
    }
}
