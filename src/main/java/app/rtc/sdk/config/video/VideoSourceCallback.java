package app.rtc.sdk.config.video;

import com.selrobex.starrtcsdk.core.videosrc.XHVideoSourceCallback;

/**
 * The video-source hook given to the SDK. Frames pass through unchanged.
 */
public class VideoSourceCallback extends XHVideoSourceCallback {
}
