/*
 * Observer for the publish request. Success shows a toast and calls refreshAll on the activity,
 * ignoring the response body. The key, picture, source, size, dimension, duration and visibility
 * strings are fixed at construction and kept as public final fields.
 */
package app.ui.callbacks;

import android.content.Context;

import com.zq.huolient.interact.PersonalCenterActivity;

import app.api.ProgressObserver;
import app.util.AppUtils;

/**
 * Result of publishing a video to the feed; on success both grids reload.
 */
public class VideoSendCallback extends ProgressObserver<Object> {
    public final PersonalCenterActivity activity;
    public final String key;
    public final String pic;
    public final String src;
    public final String size;
    public final String width;
    public final String height;
    public final String durationSecond;
    public final String isPublic;

    public VideoSendCallback(PersonalCenterActivity activity, Context context, String key, String pic, String src, String size,
                             String width, String height, String durationSecond, String isPublic) {
        super(context);
        this.activity = activity;
        this.key = key;
        this.pic = pic;
        this.src = src;
        this.size = size;
        this.width = width;
        this.height = height;
        this.durationSecond = durationSecond;
        this.isPublic = isPublic;
    }

    @Override
    public void onSuccess(Object bean) {
        activity.showShortToast("发布成功");
        activity.refreshAll();
    }

    @Override
    public void onFailure(Throwable e, String msg) {
        // A failed publish is only logged under mamz, with no toast, unlike the upload observers
        // that show one.
        AppUtils.logError("onError: e:", e, " msg:", msg, "mamz");
    }
}
