/*
 * Observer for a cover image upload that receives the cover URL. It calls invokePublishVideo with
 * that URL plus the video URL and local video path captured at construction, so the publish
 * request gets both addresses together.
 */
package app.ui.callbacks;

import com.zq.huolient.interact.PersonalCenterActivity;

import app.api.ProgressObserver;
import app.util.AppUtils;

/**
 * The cover is stored; the video is published with both addresses and the local file's details.
 */
public class VideoCoverUploadCallback extends ProgressObserver<String> {
    public final PersonalCenterActivity activity;
    public final String videoUrl;
    public final String videoPath;

    public VideoCoverUploadCallback(PersonalCenterActivity activity, String videoUrl, String videoPath) {
        super(activity.getApplicationContext());
        this.activity = activity;
        this.videoUrl = videoUrl;
        this.videoPath = videoPath;
    }

    @Override
    public void onSuccess(String coverUrl) {
        PersonalCenterActivity.invokePublishVideo(activity, videoUrl, coverUrl, videoPath);
    }

    @Override
    public void onFailure(Throwable e, String msg) {
        // On failure invokePublishVideo is never called, so the video is not published; the user
        // gets a toast along with the log line.
        AppUtils.logError("onError: e:", e, " msg:", msg, "mamz");
        activity.showShortToast("封面上传失败");
    }
}
