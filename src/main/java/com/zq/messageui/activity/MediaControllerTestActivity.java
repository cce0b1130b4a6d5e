package com.zq.messageui.activity;

import android.app.Activity;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.widget.MediaController;

import com.zq.huolient.R;

import java.io.IOException;

/**
 * Plays the video named by the "url" extra on a SurfaceView and acts as the player control behind
 * the MediaController.
 */
public class MediaControllerTestActivity extends Activity implements  MediaController.MediaPlayerControl,MediaPlayer.OnBufferingUpdateListener, SurfaceHolder.Callback{
    public MediaPlayer mediaPlayer;
    public MediaController mediaController;
    public int bufferPercent=0;
    public String url;
    public boolean hasSource;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_media_controller_test);
        mediaPlayer = new MediaPlayer();
        mediaController=new MediaController(this);
        mediaController.setAnchorView(findViewById(R.id.root_ll));
        initSurfaceView();
        url=getIntent().getStringExtra("url");
    }

    @Override
    public void onResume() {
        super.onResume();
        try {
            // A second resume finds the player already set up or stopped: it starts over from the url.
            mediaPlayer.reset();
            hasSource = false;
            mediaPlayer.setDataSource(url);
            hasSource = true;
            mediaPlayer.setOnBufferingUpdateListener(this);
            mediaController.setMediaPlayer(this);
            mediaController.setEnabled(true);

        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        mediaPlayer.setDisplay(holder);
        // The data source is set in onResume, and the surface is created only once the window is
        // shown, so preparing here comes after it. A url that could not be opened leaves nothing to
        // prepare. No OnPreparedListener is set, so playback begins only when start() is called from
        // the controller.
        if (hasSource) {
            mediaPlayer.prepareAsync();
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Every touch shows the controller, and the touch is still passed on to super.
        mediaController.show();//点击显示媒体控制器
        return super.onTouchEvent(event);
    }

    @Override
    public void onPause() {
        super.onPause();
        if(mediaPlayer.isPlaying()){
            mediaPlayer.stop();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if(mediaPlayer!=null){
            // After release the field is set to null, so the controller's later calls are skipped.
            mediaPlayer.reset();
            mediaPlayer.release();
            mediaPlayer=null;
        }
    }

    @Override
    public void start() {
        if(mediaPlayer!=null)
            mediaPlayer.start();
    }

    @Override
    public void pause() {
        if(mediaPlayer!=null)
            mediaPlayer.pause();
    }

    @Override
    public int getDuration() {
        return mediaPlayer != null ? mediaPlayer.getDuration() : 0;
    }

    @Override
    public int getCurrentPosition() {
        return mediaPlayer != null ? mediaPlayer.getCurrentPosition() : 0;
    }

    @Override
    public void seekTo(int pos) {
        if(mediaPlayer!=null)
            mediaPlayer.seekTo(pos);
    }

    @Override
    public boolean isPlaying() {
        if(mediaPlayer!=null && mediaPlayer.isPlaying()){
            return true;
        }
        return false;
    }

    @Override
    public int getBufferPercentage() {
        // Stays 0 until the first buffering update arrives. MediaPlayer reports 0 to 100.
        return bufferPercent;
    }

    @Override
    public boolean canPause() {
        return true;
    }

    @Override
    public boolean canSeekBackward() {
        return true;
    }

    @Override
    public boolean canSeekForward() {
        return true;
    }

    @Override
    public void onPointerCaptureChanged(boolean hasCapture) {

    }

    @Override
    public void onBufferingUpdate(MediaPlayer mediaPlayer, int percent) {
        bufferPercent =percent;
    }

    @Override
    public int getAudioSessionId() {
        return 0;
    }

    @Override
    public void surfaceChanged(SurfaceHolder surfaceHolder, int format, int width, int height) {

    }

    @Override
    public void surfaceDestroyed(SurfaceHolder surfaceHolder) {

    }

    private void initSurfaceView() {
        SurfaceView surfaceView=findViewById(R.id.controll_surfaceView);
        surfaceView.setZOrderOnTop(false);//表面视图将显示在窗口的顶部之后，但仍然在窗口背后
        surfaceView.getHolder().setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);//已废弃
        surfaceView.getHolder().addCallback(this);
    }
}
