/*
 * Drives the cover image and play button of the tiktok_controller layout from the player's state.
 * initView looks both views up in the controller view, and setPlayState, after the base class has
 * handled the state, switches their visibility. The cover shows when idle and hides once playing;
 * the button shows only while paused.
 */
package com.zq.huolient.playerui;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.dueeeke.videoplayer.controller.BaseVideoController;
import com.dueeeke.videoplayer.player.VideoView;
import com.zq.huolient.R;

/**
 * Covers the player with the video's cover until it plays, and shows the play icon while paused.
 */
public class TikTokController extends BaseVideoController {

    public ImageView thumb;
    public ImageView mPlayButton;

    public TikTokController(Context context) {
        super(context);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.tiktok_controller;
    }

    @Override
    protected void initView() {
        super.initView();
        // Both views must be found here before any setPlayState call, because the switch uses them
        // without null checks.
        thumb = mControllerView.findViewById(R.id.thumb);
        mPlayButton = mControllerView.findViewById(R.id.play_btn);
    }

    @Override
    public void setPlayState(int playState) {
        super.setPlayState(playState);
        switch (playState) {
            case VideoView.STATE_IDLE:
                thumb.setVisibility(View.VISIBLE);
                mPlayButton.setVisibility(View.GONE);
                break;
            case VideoView.STATE_PLAYING:
                thumb.setVisibility(View.GONE);
                mPlayButton.setVisibility(View.GONE);
                break;
            // Pausing leaves the cover's visibility as it was and only adds the play button.
            case VideoView.STATE_PAUSED:
                mPlayButton.setVisibility(View.VISIBLE);
                // Any other state leaves both views unchanged.
                break;
        }
    }

    /**
     * Returns the same cover view that setPlayState shows and hides, so an image loaded into it
     * appears until playback starts.
     */
    public ImageView getThumb() {
        return thumb;
    }
}
