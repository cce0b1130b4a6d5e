// Stand-in for the StarRTC SDK's (package-renamed) StarPlayer: the surface a call's video is drawn on.
// No video reaches this stand-in, so it stays empty.
package com.selrobex.starrtcsdk.core.player;

import android.content.Context;
import android.util.AttributeSet;
import android.view.SurfaceView;

public class StarPlayer extends SurfaceView {
    public StarPlayer(Context context) {
        super(context);
    }

    public StarPlayer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
