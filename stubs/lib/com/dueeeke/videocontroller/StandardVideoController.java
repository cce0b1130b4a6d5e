// Stand-in for DKVideoPlayer 3.x's StandardVideoController (dkplayer-ui): the stock controller, here a
// plain view without its own layout; setLive() marks a live stream (no seeking, no progress).
package com.dueeeke.videocontroller;

import android.content.Context;
import android.util.AttributeSet;

import com.dueeeke.videoplayer.controller.BaseVideoController;

public class StandardVideoController extends BaseVideoController {
    protected boolean mIsLive;

    public StandardVideoController(Context context) {
        this(context, null);
    }

    public StandardVideoController(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public StandardVideoController(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected int getLayoutId() {
        return 0;
    }

    public void setLive() {
        // Only sets the flag here; the library's controller also hides its seek and progress views
        // for a live stream.
        mIsLive = true;
    }
}
