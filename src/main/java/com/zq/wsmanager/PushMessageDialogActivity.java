/*
 * Shows a pushed message in a small dialog-like window pinned to the top of the screen, in one of
 * two modes chosen by the intent extras. startItem sends an item id and count; this mode shows an
 * icon and the count, then closes after three seconds. start sends text, an avatar, a cancelable
 * flag and user ids; this mode shows the message and opens a profile when tapped. handleIntent
 * sets up both modes and runs again from onNewIntent when an existing instance gets a new intent.
 * The shared handler holds the pending auto-close and is cleared on every new intent and on
 * destroy.
 */
package com.zq.wsmanager;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v4.view.ViewCompat;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowInsets;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.zq.huolient.R;
import com.zq.huolient.interact.PersonalCenterActivity;

import app.state.AppState;
import app.common.ui.UpdateDownloader;
import app.common.ui.CommonUtils;
import app.common.ui.AppConfig;
import app.util.AppUtils;
import voip.handlers.MessageTypeMapper;

public class PushMessageDialogActivity extends Activity {
    public TextView messageView,receiveView;
    public View closeButton;
    public String itemId,itemNum;
    public String messageText;
    public String ksUid;
    public String avatarUrl;
    public ImageView avatarView;
    public String userId;
    public View containerView;
    /**
     * Set in both modes, but only the text mode passes it to setFinishOnTouchOutside.
     */
    public boolean cancelable;

    /**
     * Created on the UI thread with the activity, so it posts to the main looper. It only ever
     * carries the delayed finish calls.
     */
    public Handler handler = new Handler();

    /**
     * Launches the text mode. NEW_TASK lets callers pass a non-activity context. If uid is empty,
     * a tap opens the Kuaishou profile for ksUid.
     */
    public static void start(Context context, String uid, String ksUid, String text, String avatar,boolean cancelable) {
        Intent intent = new Intent(context,PushMessageDialogActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("text", text);
        intent.putExtra("avatar", avatar);
        intent.putExtra("cancelable", cancelable);
        intent.putExtra("uid",uid);
        intent.putExtra("ks_uid",ksUid);
        context.startActivity(intent);
    }

    /**
     * Back presses are swallowed. The window then closes only through the close button, an outside
     * tap when cancelable, or the auto-close timer.
     */
    @Override
    public void onBackPressed() {
    }

    /**
     * From Lollipop, the decor view keeps the default inset handling but zeroes the top
     * system-window inset, so the content is not pushed below the status bar while the other sides
     * keep theirs. requestApplyInsets asks for a new dispatch so the listener applies to the
     * current insets.
     */
    public void setupWindowInsets() {
        if(Build.VERSION.SDK_INT>=Build.VERSION_CODES.LOLLIPOP) {
            final View decorView = getWindow().getDecorView();
            decorView.setOnApplyWindowInsetsListener(
                    (v, insets) -> {
                        // 去掉顶部的系统窗口内边距，保留其余方向
                        WindowInsets defaultInsets = v.onApplyWindowInsets(insets);
                        return defaultInsets.replaceSystemWindowInsets(
                                defaultInsets.getSystemWindowInsetLeft(),0,
                                defaultInsets.getSystemWindowInsetRight(),
                                defaultInsets.getSystemWindowInsetBottom());
                    });
            ViewCompat.requestApplyInsets(decorView);
        }
    }

    /**
     * Runs once the decor view is attached and has WindowManager layout params. Gravity TOP with y
     * = 10 places the window 10 pixels below the top edge, full width, only as tall as its
     * content, and with no dim behind it. updateViewLayout pushes the edited params to the window.
     */
    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        // 去掉窗口内边距
        getWindow().getDecorView().setPadding(0, 0, 0, 0);
        View decorView = getWindow().getDecorView();
        WindowManager.LayoutParams layoutParams = (WindowManager.LayoutParams) decorView.getLayoutParams();
        // 在顶部居中显示
        layoutParams.gravity = Gravity.TOP | Gravity.CENTER_HORIZONTAL;
        layoutParams.y = 10;
        layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
        layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        layoutParams.alpha = 1F;// 设置透明度为不透明
        layoutParams.dimAmount = 0f;// 去掉灰色背景
        getWindowManager().updateViewLayout(decorView, layoutParams);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.push_message_dialog_activity);
        messageView = findViewById(R.id.text);
        avatarView = findViewById(R.id.image);
        receiveView = findViewById(R.id.receive);
        closeButton = findViewById(R.id.close);
        closeButton.setOnClickListener(v -> finish());
        containerView = findViewById(R.id.container);
        // All five views must be looked up before this call, because handleIntent writes to each
        // of them.
        handleIntent(getIntent());
        setupWindowInsets();
    }

    @Override
    public void onDestroy() {
        // Removing pending callbacks keeps a queued auto-close from calling finish after the
        // activity is destroyed.
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        handleIntent(intent);
    }

    /**
     * Launches the item mode. The id picks the icon through MessageTypeMapper, and num is shown
     * after a ✖️ sign.
     */
    public static void startItem(Context context, String id, String num) {
        Intent intent = new Intent(context,PushMessageDialogActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("id", id);
        intent.putExtra("num", num);
        context.startActivity(intent);
    }

    private void handleIntent(Intent intent) {
        // A new intent cancels any auto-close queued by the previous one, so a fresh three-second
        // timer runs only if the new mode schedules it.
        handler.removeCallbacksAndMessages(null);

        itemId = intent.getStringExtra("id");
        itemNum = intent.getStringExtra("num");
        // A non-null id selects item mode regardless of any text extras. For example,
        // startItem(ctx, "5", "3") shows the icon mapped for "5" and the text ✖️3.
        if(itemId!=null){
            cancelable = true;
            receiveView.setVisibility(View.VISIBLE);
            avatarView.setImageResource(MessageTypeMapper.getIconResId(itemId));
            messageView.setText(AppUtils.stringBuilder("✖️").append(itemNum).toString());
            handler.postDelayed(() -> finish(),3000);
            closeButton.setVisibility(View.GONE);
            // Clears a tap listener left by an earlier text-mode intent, so item mode does not
            // react to taps.
            containerView.setOnClickListener(null);
        }else{
            receiveView.setVisibility(View.GONE);
            messageText = intent.getStringExtra("text");
            messageView.setText(messageText);
            // A missing cancelable extra counts as cancelable. Non-cancelable messages hide the
            // close button and close themselves after 3000 ms instead.
            cancelable = intent.getBooleanExtra("cancelable", true);
            setFinishOnTouchOutside(cancelable);
            if(cancelable){
                closeButton.setVisibility(View.VISIBLE);
            }else{
                handler.postDelayed(() -> finish(),3000);
                closeButton.setVisibility(View.GONE);
            }
            avatarUrl = intent.getStringExtra("avatar");
            // An empty or missing avatar URL falls back to the bundled default head image.
            if(!TextUtils.isEmpty(avatarUrl)){
                CommonUtils.loadAvatar(this, avatarUrl, avatarView);
            }else{
                CommonUtils.loadResourceImage(this, R.mipmap.personal_default_head,avatarView);
            }
            userId = intent.getStringExtra("uid");
            ksUid = intent.getStringExtra("ks_uid");
            if(!TextUtils.isEmpty(userId)){
                containerView.setOnClickListener(v -> {
                    PersonalCenterActivity.launch(this, userId);
                });
            }else{
                containerView.setOnClickListener(v -> {
                    Uri uri = Uri.parse(AppUtils.stringBuilder("kwai://profile/").append(ksUid).toString());
                    Intent kwaiIntent = new Intent(Intent.ACTION_VIEW,uri);
                    kwaiIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    // resolveActivity returns null when no installed app handles the URI. In that
                    // case the user is offered a download rather than a launch.
                    if(kwaiIntent.resolveActivity(getPackageManager()) == null){
                        CommonUtils.showDialogWithButtonColor(new AlertDialog.Builder(this)
                                .setMessage("您还没有安装快手，是否要安装")
                                .setPositiveButton("确定",(dialog, which) -> {
                                    //跳转到下载apk
                                    if (AppState.getConfig(getApplicationContext()) == null) return;
                                    // The config was checked for null just above; if it was null
                                    // the confirm button did nothing. The last part of the URL
                                    // becomes the local file name in AppConfig.downloadDir.
                                    String ks_app_url = AppState.getConfig(getApplicationContext()).getKs_app_url();
                                    String fileName = CommonUtils.getFileNameFromUrl(ks_app_url);
                                    // 调用升级下载模块
                                    UpdateDownloader updateDownloader = new UpdateDownloader(this, ks_app_url, fileName, AppConfig.downloadDir);
                                    updateDownloader.requestPermissionAndDownload(0,true);
                                })
                                .setNegativeButton("取消",(dialog, which) -> {
                                })
                                .create());
                    }else{
                        startActivity(kwaiIntent);
                    }
                });
            }
        }
    }
}
