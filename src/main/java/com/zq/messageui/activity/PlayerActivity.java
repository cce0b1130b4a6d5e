/*
 * Plays one video from the "url" intent extra in a library VideoView, with the library's standard
 * controller and the ijk player backend. The "isLive" extra chooses between two setups. A live
 * stream is forced to landscape and gets live controls and screen scale 1. Other playback loops.
 * State changes are reported to a PlayerStateListener built around this activity. A static
 * accessor lets outside code reach the view. onDestroy releases the view and clears the shared
 * mobile-network flag that onCreate set for non-http urls.
 */
package com.zq.messageui.activity;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;

import com.dueeeke.videocontroller.StandardVideoController;
import com.dueeeke.videoplayer.ijk.IjkPlayerFactory;
import com.dueeeke.videoplayer.listener.OnVideoViewStateChangeListener;
import com.dueeeke.videoplayer.player.VideoView;
import com.dueeeke.videoplayer.player.VideoViewManager;
import com.zq.huolient.R;
import com.zq.huolient.globalstatic.BaseActivity;

import app.chat.listener.PlayerStateListener;
import com.gyf.barlibrary.ImmersionBar;

public class PlayerActivity extends BaseActivity {
    /**
     * Reads the field directly, so it returns null if called before onCreate has assigned the
     * view.
     */
    public static VideoView getVideoView(PlayerActivity activity) {
        return activity.videoView;
    }

    public VideoView videoView;

    public boolean isLive = false;

    /**
     * Built during field initialisation, before onCreate runs, so the listener gets the activity
     * before any of its views are found.
     */
    public OnVideoViewStateChangeListener stateChangeListener = new PlayerStateListener(this);

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        isLive = intent.getBooleanExtra("isLive", false);
        if (isLive){
            //横屏播放
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        }
        setContentView(R.layout.activity_player);
        ImmersionBar.with(this)
                .transparentBar()
                .statusBarDarkFont(true)
                .navigationBarColorInt(Color.WHITE)
                .init();
        videoView = findViewById(R.id.player);
        StandardVideoController controller = new StandardVideoController(this, null, 0);
        if (isLive){
            controller.setLive();
        } else {
            //循环播放
            videoView.setLooping(true);
        }
        videoView.setVideoController(controller);
        videoView.setBackgroundColor(Color.WHITE);
        videoView.setAutoRotate(false);
        //根据key获取数据源
        String url = intent.getStringExtra("url");
        videoView.setUrl(url);
        // A missing "url" extra throws here. The prefix check also matches "https". The flag is
        // set on the shared VideoViewManager, and cleared again when this activity is destroyed.
        if(!url.startsWith("http")){
            //不是网络播放，设置单独在手机网络模式下也能播放视频
            VideoViewManager.instance().setPlayOnMobileNetwork(true);
        }
        videoView.addOnVideoViewStateChangeListener(stateChangeListener);
        //使用ijk播放器
        videoView.setPlayerFactory(new IjkPlayerFactory(this));
        if (isLive){
            videoView.setScreenScale(1);
        }
        videoView.start();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        videoView.release();
        // Repeats the prefix test from onCreate on the same extra, so the flag is reset only when
        // onCreate set it.
        if (!getIntent().getStringExtra("url").startsWith("http")) {
            VideoViewManager.instance().setPlayOnMobileNetwork(false);
        }
    }

}
