/*
 * Shows a share or Kan page. A type read from the launching intent picks the rule text and the
 * background, and a share URL built from the stored config and the user id is drawn as a QR code
 * and can be copied. onCreate must run first, because it fills shareUrl, backgroundRes and
 * qrcodeBitmap, which the click handlers and the static accessors read. Saving first asks for the
 * storage permission, then builds an observable whose source runs on the io scheduler and whose
 * observer runs on the main thread.
 */
package com.zq.huolient.homeui;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.zq.huolient.R;
import com.zq.huolient.beans.ConfigBean;
import com.zq.huolient.beans.UserInfoBean;
import com.zq.huolient.globalstatic.BaseActivity;

import app.common.ui.CommonUtils;
import app.listener.ShareKanBitmapSource;
import app.listener.ShareKanSaveObserver;
import app.state.AppState;
import com.tbruyelle.rxpermissions2.RxPermissions;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * 分享/砍价提示页面
 */
public class ShareKanActivity extends BaseActivity implements View.OnClickListener {

    public static final int TYPE_KAN = 1;
    public static final int TYPE_SHARE = 2;
    public static final String EXTRA_TYPE_KEY = "EXTRA_TYPE";
    public ImageView qrcodeView;
    public TextView noteView;
    public View copyLinkButton;
    public View saveQrcodeButton;

    /**
     * Falls back to TYPE_KAN when the intent carries no type; any value other than TYPE_KAN takes
     * the share branch, so a type of 5 gets the share note and share background.
     */
    public int type = TYPE_KAN;
    public Bitmap qrcodeBitmap;
    public String shareUrl = "";
    public int backgroundRes;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.share_kan_activity);
        initStatusBar();

        noteView = (TextView) findViewById(R.id.kan_qa);
        qrcodeView = (ImageView) findViewById(R.id.qrcode);
        copyLinkButton = findViewById(R.id.copy_link);
        saveQrcodeButton = findViewById(R.id.save_qrcode);
        saveQrcodeButton.setOnClickListener(this);
        copyLinkButton.setOnClickListener(this);

        loadType();

        ConfigBean config = AppState.getConfig(getApplicationContext());
        String note = "";
        if (config != null) {
            // With type 2 the URL becomes the download URL plus "?type=2"; when there is a uid,
            // "&uid=..." is added after it.
            shareUrl = config.getApp_down_url() + "?type=" + type;
            if (type == TYPE_KAN) {
                backgroundRes = R.mipmap.kan_bg;
                note = "砍价规则说明：\r\n" + config.getKan_note();
            } else {
                note = "分享规则说明：\r\n" + config.getShare_note();
                backgroundRes = R.mipmap.share_bg;
            }
        }

        // Runs even when config is null. In that case shareUrl is still the empty default, so only
        // the uid part is appended.
        UserInfoBean userInfo = AppState.getUserInfo(getApplicationContext());
        if (userInfo != null) {
            shareUrl += "&uid=" + userInfo.getUid();
        }

        noteView.setText(note);
        ((ImageView) findViewById(R.id.share_kan_bg)).setImageResource(backgroundRes);

        Bitmap launcherIcon = BitmapFactory.decodeResource(getResources(),
                R.mipmap.launcher);
        // One dimension is used for both width and height, so the QR bitmap is square; it is kept
        // in the field that getQrcodeBitmap returns.
        int qrcodeSize = getResources().getDimensionPixelSize(R.dimen.qrcode_size);
        qrcodeBitmap = com.uuzuche.lib_zxing.activity.CodeUtils.createImage(shareUrl,
                qrcodeSize, qrcodeSize, launcherIcon);
        qrcodeView.setImageBitmap(qrcodeBitmap);
    }

    private void loadType() {
        type = getIntent().getIntExtra(EXTRA_TYPE_KEY, TYPE_KAN);
    }

    public static void start(Context context, int type) {
        Intent intent = new Intent(context, ShareKanActivity.class);
        intent.putExtra(EXTRA_TYPE_KEY, type);
        context.startActivity(intent);
    }

    private void saveQrcode() {
        Observable.create(new ShareKanBitmapSource(this))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ShareKanSaveObserver(this));
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.save_qrcode:
                // The save runs only when the storage permission result is granted; a denial ends
                // with nothing done.
                new RxPermissions(this)
                        .requestEach(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                        .subscribe(result -> {
                            if (result.granted) {
                                saveQrcode();
                            }
                        });
                break;
            case R.id.copy_link:
                // Copies the URL as it was built in onCreate, including the uid if one was found.
                CommonUtils.copyToClipboard(getApplicationContext(), shareUrl);
                showLongToast("复制成功");
                break;
            default:
                break;
        }
    }

    /**
     * The static accessors give other classes read access to state set in onCreate; before
     * onCreate runs, backgroundRes is 0 and the bitmap is null.
     */
    public static int getBackgroundRes(ShareKanActivity activity) {
        return activity.backgroundRes;
    }

    public static Bitmap getQrcodeBitmap(ShareKanActivity activity) {
        return activity.qrcodeBitmap;
    }
}
