// Stand-in for DKVideoPlayer 3.x's VideoView: a FrameLayout that keeps the player's states (the
// library's STATE_* and PLAYER_* values) and tells its controller and listeners as setUrl/start/pause/
// resume/release move it. Where Android can open the url, android.media.MediaPlayer plays it on a
// SurfaceView child; where it can't, start still moves preparing -> prepared -> playing, posted on
// the main looper.
package com.dueeeke.videoplayer.player;

import android.content.Context;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.view.Surface;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.dueeeke.videoplayer.controller.BaseVideoController;
import com.dueeeke.videoplayer.listener.OnVideoViewStateChangeListener;

import java.util.ArrayList;
import java.util.List;

public class VideoView extends FrameLayout {
    public static final int STATE_ERROR = -1;
    public static final int STATE_IDLE = 0;
    public static final int STATE_PREPARING = 1;
    public static final int STATE_PREPARED = 2;
    public static final int STATE_PLAYING = 3;
    public static final int STATE_PAUSED = 4;
    public static final int STATE_PLAYBACK_COMPLETED = 5;
    public static final int STATE_BUFFERING = 6;
    public static final int STATE_BUFFERED = 7;

    public static final int PLAYER_NORMAL = 10;
    public static final int PLAYER_FULL_SCREEN = 11;
    public static final int PLAYER_TINY_SCREEN = 12;

    protected final Handler mMainHandler = new Handler(Looper.getMainLooper());
    protected final List<OnVideoViewStateChangeListener> mStateChangeListeners = new ArrayList<>();
    protected final SurfaceView mSurfaceView;

    protected String mUrl;
    protected int mCurrentPlayState = STATE_IDLE;
    protected int mCurrentPlayerState = PLAYER_NORMAL;
    protected BaseVideoController mVideoController;
    protected PlayerFactory mPlayerFactory;
    protected MediaPlayer mMediaPlayer;
    protected boolean mIsLooping;
    protected boolean mIsMute;
    protected int mCurrentScreenScale;
    protected boolean mAutoRotate;
    protected boolean mEnableAudioFocus = true;
    protected boolean mEnableParallelPlay;
    private Runnable mPendingPrepare;
    private final AudioManager.OnAudioFocusChangeListener mAudioFocusListener =
            new AudioManager.OnAudioFocusChangeListener() {
                @Override
                public void onAudioFocusChange(int focusChange) {
                    // Only a permanent loss of focus pauses here; the library's VideoView also
                    // pauses on a transient loss and resumes once focus returns.
                    if (focusChange == AudioManager.AUDIOFOCUS_LOSS) {
                        pause();
                    }
                }
            };

    public VideoView(Context context) {
        this(context, null);
    }

    public VideoView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public VideoView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mPlayerFactory = VideoViewManager.getConfig().mPlayerFactory;
        mSurfaceView = new SurfaceView(context);
        mSurfaceView.getHolder().addCallback(new SurfaceHolder.Callback() {
            @Override
            public void surfaceCreated(SurfaceHolder holder) {
                if (mMediaPlayer != null) {
                    mMediaPlayer.setDisplay(holder);
                }
            }

            @Override
            public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
            }

            @Override
            public void surfaceDestroyed(SurfaceHolder holder) {
                if (mMediaPlayer != null) {
                    mMediaPlayer.setDisplay(null);
                }
            }
        });
        addView(mSurfaceView, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
    }

    public void setUrl(String url) {
        mUrl = url;
    }

    public void setPlayerFactory(PlayerFactory playerFactory) {
        mPlayerFactory = playerFactory;
    }

    public void setVideoController(BaseVideoController controller) {
        if (mVideoController != null) {
            removeView(mVideoController);
        }
        mVideoController = controller;
        if (controller != null) {
            ViewGroup parent = (ViewGroup) controller.getParent();
            if (parent != null) {
                parent.removeView(controller);
            }
            addView(controller, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT));
            controller.setPlayerState(mCurrentPlayerState);
            controller.setPlayState(mCurrentPlayState);
        }
    }

    public void setOnVideoViewStateChangeListener(OnVideoViewStateChangeListener listener) {
        mStateChangeListeners.clear();
        if (listener != null) {
            mStateChangeListeners.add(listener);
        }
    }

    public void addOnVideoViewStateChangeListener(OnVideoViewStateChangeListener listener) {
        mStateChangeListeners.add(listener);
    }

    public void setLooping(boolean looping) {
        mIsLooping = looping;
        if (mMediaPlayer != null) {
            mMediaPlayer.setLooping(looping);
        }
    }

    public void setMute(boolean isMute) {
        mIsMute = isMute;
        if (mMediaPlayer != null) {
            float volume = isMute ? 0f : 1f;
            mMediaPlayer.setVolume(volume, volume);
        }
    }

    public void setScreenScale(int screenScale) {
        // Only stored: the picture is never rescaled here, while the library's VideoView applies
        // this scale type to its render view.
        mCurrentScreenScale = screenScale;
    }

    public void setAutoRotate(boolean autoRotate) {
        mAutoRotate = autoRotate;
    }

    public void setEnableAudioFocus(boolean enableAudioFocus) {
        mEnableAudioFocus = enableAudioFocus;
    }

    public void setEnableParallelPlay(boolean enableParallelPlay) {
        mEnableParallelPlay = enableParallelPlay;
    }

    public void start() {
        if (mCurrentPlayState == STATE_IDLE || mCurrentPlayState == STATE_ERROR
                || mCurrentPlayState == STATE_PLAYBACK_COMPLETED) {
            startPrepare();
        } else if (mCurrentPlayState == STATE_PAUSED) {
            resume();
        }
    }

    public void pause() {
        if (isPlaying()) {
            if (mMediaPlayer != null) {
                mMediaPlayer.pause();
            }
            setPlayState(STATE_PAUSED);
        }
    }

    public void resume() {
        if (mCurrentPlayState == STATE_PAUSED) {
            if (mMediaPlayer != null) {
                mMediaPlayer.start();
            }
            setPlayState(STATE_PLAYING);
        }
    }

    public void release() {
        if (mCurrentPlayState == STATE_IDLE) {
            return;
        }
        releasePlayer();
        if (mEnableAudioFocus) {
            audioManager().abandonAudioFocus(mAudioFocusListener);
        }
        setPlayState(STATE_IDLE);
    }

    public boolean isPlaying() {
        return mCurrentPlayState == STATE_PLAYING || mCurrentPlayState == STATE_BUFFERING
                || mCurrentPlayState == STATE_BUFFERED;
    }

    /** Milliseconds; 0 until the media is prepared or when no decoder could open it. */
    public long getDuration() {
        if (mMediaPlayer != null && mCurrentPlayState != STATE_PREPARING
                && mCurrentPlayState != STATE_ERROR) {
            return mMediaPlayer.getDuration();
        }
        return 0;
    }

    protected void startPrepare() {
        if (TextUtils.isEmpty(mUrl)) {
            return;
        }
        releasePlayer();
        if (mEnableAudioFocus) {
            audioManager().requestAudioFocus(mAudioFocusListener, AudioManager.STREAM_MUSIC,
                    AudioManager.AUDIOFOCUS_GAIN);
        }
        setPlayState(STATE_PREPARING);
        MediaPlayer player = new MediaPlayer();
        try {
            player.setDataSource(getContext(), Uri.parse(mUrl));
        } catch (Exception e) {
            // No decoder for this source here: the states still move as a player's would.
            player.release();
            mPendingPrepare = new Runnable() {
                @Override
                public void run() {
                    mPendingPrepare = null;
                    onPrepared();
                }
            };
            mMainHandler.post(mPendingPrepare);
            return;
        }
        mMediaPlayer = player;
        player.setLooping(mIsLooping);
        setMute(mIsMute);
        Surface surface = mSurfaceView.getHolder().getSurface();
        if (surface != null && surface.isValid()) {
            player.setDisplay(mSurfaceView.getHolder());
        }
        player.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                if (mp == mMediaPlayer) {
                    VideoView.this.onPrepared();
                }
            }
        });
        player.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                if (mp == mMediaPlayer && !mIsLooping) {
                    setPlayState(STATE_PLAYBACK_COMPLETED);
                }
            }
        });
        player.setOnErrorListener(new MediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(MediaPlayer mp, int what, int extra) {
                if (mp == mMediaPlayer) {
                    setPlayState(STATE_ERROR);
                }
                return true;
            }
        });
        player.setOnInfoListener(new MediaPlayer.OnInfoListener() {
            @Override
            public boolean onInfo(MediaPlayer mp, int what, int extra) {
                if (mp == mMediaPlayer && isPlaying()) {
                    if (what == MediaPlayer.MEDIA_INFO_BUFFERING_START) {
                        setPlayState(STATE_BUFFERING);
                    } else if (what == MediaPlayer.MEDIA_INFO_BUFFERING_END) {
                        setPlayState(STATE_BUFFERED);
                    }
                }
                return false;
            }
        });
        player.prepareAsync();
    }

    protected void onPrepared() {
        if (mCurrentPlayState != STATE_PREPARING) {
            return;
        }
        setPlayState(STATE_PREPARED);
        // A listener may have paused or released the view on PREPARED.
        if (mCurrentPlayState == STATE_PREPARED) {
            if (mMediaPlayer != null) {
                mMediaPlayer.start();
            }
            setPlayState(STATE_PLAYING);
        }
    }

    protected void releasePlayer() {
        if (mPendingPrepare != null) {
            mMainHandler.removeCallbacks(mPendingPrepare);
            mPendingPrepare = null;
        }
        if (mMediaPlayer != null) {
            MediaPlayer player = mMediaPlayer;
            mMediaPlayer = null;
            player.release();
        }
    }

    protected void setPlayState(int playState) {
        mCurrentPlayState = playState;
        if (VideoViewManager.getConfig().mIsEnableLog) {
            Log.d("DKPlayer", "playState: " + playState + " url: " + mUrl);
        }
        if (mVideoController != null) {
            mVideoController.setPlayState(playState);
        }
        for (OnVideoViewStateChangeListener listener : new ArrayList<>(mStateChangeListeners)) {
            listener.onPlayStateChanged(playState);
        }
    }

    private AudioManager audioManager() {
        return (AudioManager) getContext().getApplicationContext().getSystemService(Context.AUDIO_SERVICE);
    }
}
