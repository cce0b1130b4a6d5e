/*
 * Share page. onCreate sets black immersive system bars and a toolbar with a white title, binds
 * the views, and requests share info through ApiClient with a ShareInfoCallback. Public static
 * getters and setters let outside classes reach the views and set shareInfo and qrBitmap. Until
 * shareInfo is set, both buttons do nothing. Saving the QR image first asks for
 * WRITE_EXTERNAL_STORAGE, then runs ShareBitmapSource on the io scheduler and delivers to
 * ShareImageSaveObserver on the main thread.
 */
package com.zq.huolient.homeui;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.zq.huolient.R;
import com.zq.huolient.beans.ShareInfoBean;
import com.zq.huolient.globalstatic.BaseActivity;

import app.api.ApiClient;
import app.common.ui.CommonUtils;
import app.listener.ShareBitmapSource;
import app.listener.ShareImageSaveObserver;
import app.listener.ShareInfoCallback;

import com.gyf.barlibrary.ImmersionBar;
import com.tbruyelle.rxpermissions2.RxPermissions;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

public class ShareActivity extends BaseActivity implements View.OnClickListener {
    public TextView noteOneView;
    public TextView noteTwoView;
    public TextView shareCodeView;
    public ImageView qrCodeView;
    public View copyLinkButton;
    public View saveQrButton;

    /**
     * Null unless setQrBitmap is called; recycled in onDestroy when present.
     */
    public Bitmap qrBitmap;
    /**
     * Null until setShareInfo runs; onClick and saveQrImage return early while it is null.
     */
    public ShareInfoBean shareInfo;

    // Static accessors
    public static Bitmap getQrBitmap(ShareActivity activity){
        return activity.qrBitmap;
    }

    public static TextView getShareCodeView(ShareActivity activity){
        return activity.shareCodeView;
    }

    public static TextView getNoteOneView(ShareActivity activity){
        return activity.noteOneView;
    }

    public static TextView getNoteTwoView(ShareActivity activity){
        return activity.noteTwoView;
    }

    public static ImageView getQrCodeView(ShareActivity activity){
        return activity.qrCodeView;
    }

    /**
     * Returns the bitmap it stored, so the call can be used inside an expression.
     */
    public static Bitmap setQrBitmap(ShareActivity activity, Bitmap bitmap){
        activity.qrBitmap = bitmap;
        return bitmap;
    }

    public static ShareInfoBean setShareInfo(ShareActivity activity, ShareInfoBean info){
        activity.shareInfo = info;
        return info;
    }

    public static String formatNote(ShareActivity activity, String note){
        return activity.formatNote(note);
    }

    /**
     * Null stays null. Otherwise the text is trimmed first, then every literal "<br/>" is removed.
     * Because trimming happens first, whitespace exposed by the removal remains: " <br/> x"
     * becomes "<br/> x" and then " x".
     */
    private String formatNote(String note){
        if(note == null){
            return null;
        }

        note = note.trim();
        if(note.startsWith("\n")){
            note = note.substring(1);
        }

        note = note.replace("<br/>", "");

        return note;
    }

    /**
     * Starts the activity with no extras; all content is fetched in onCreate.
     */
    public static void launch(Context context){
        Intent intent = new Intent(context, ShareActivity.class);
        context.startActivity(intent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.share_activity);

        ImmersionBar.with(this).statusBarColorInt(Color.BLACK).statusBarDarkFont(false).navigationBarColorInt(Color.BLACK)
                .fitsSystemWindows(true)
                .init();

        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        ActionBar ab = getSupportActionBar();
        ab.setDisplayShowTitleEnabled(false);
        toolbar.setNavigationIcon(R.mipmap.back_white);
        setBackNavigation();
        TextView titleView = toolbar.findViewById(R.id.toolbar_title);
        titleView.setText("我的分享");
        titleView.setTextColor(Color.WHITE);

        noteOneView = findViewById(R.id.note1);
        noteTwoView = findViewById(R.id.note2);
        shareCodeView = findViewById(R.id.share_code);
        qrCodeView = findViewById(R.id.qrcode);
        copyLinkButton = findViewById(R.id.copy_link);
        saveQrButton = findViewById(R.id.save_qrcode);

        // Both buttons share the single onClick, which branches on the view id.
        saveQrButton.setOnClickListener(this::onClick);
        copyLinkButton.setOnClickListener(this::onClick);

        fetchShareInfo();
    }

    private void fetchShareInfo(){
        ShareInfoCallback callback = new ShareInfoCallback(this, getApplicationContext());
        ApiClient.fetchShareInfo(getApplicationContext(), callback);
    }

    private void saveQrImage(){
        if(shareInfo == null){
            return;
        }

        Observable.create(new ShareBitmapSource(this))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ShareImageSaveObserver(this));
    }

    @Override
    public void onClick(View v) {
        if(shareInfo == null){
            return;
        }

        switch (v.getId()){
            case R.id.copy_link:
                CommonUtils.copyToClipboard(getApplicationContext(), shareInfo.getUrl());
                showLongToast("复制成功");
                break;

            // saveQrImage runs only when result.granted is true. Otherwise the tap has no visible
            // effect.
            case R.id.save_qrcode:
                RxPermissions permissionRequest = new RxPermissions(this);
                // requestEach emits one result per requested permission, so this subscriber runs
                // once for the single storage permission.
                permissionRequest.requestEach(Manifest.permission.WRITE_EXTERNAL_STORAGE).subscribe(result -> {
                    if(result.granted){
                        saveQrImage();
                    }
                });
                break;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Runs after super.onDestroy. The null check covers the case where no bitmap was ever
        // stored.
        if(qrBitmap != null && !qrBitmap.isRecycled()){
            qrBitmap.recycle();
        }
    }

}
