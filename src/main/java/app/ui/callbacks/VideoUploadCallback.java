/*
 * Observer for the video file upload. Once the video URL arrives, it calls uploadVideoCover with
 * that URL and the local video and cover paths given at construction, so the next step has all
 * three values.
 */
package app.ui.callbacks;

import com.zq.huolient.interact.PersonalCenterActivity;

import app.api.ProgressObserver;
import app.util.AppUtils;

/**
 * The trimmed video is stored; its cover is uploaded next.
 */
public class VideoUploadCallback extends ProgressObserver<String> {
    public final PersonalCenterActivity activity;
    public final String videoPath;
    public final String coverPath;

    public VideoUploadCallback(PersonalCenterActivity activity, String videoPath, String coverPath) {
        super(activity.getApplicationContext());
        this.activity = activity;
        this.videoPath = videoPath;
        this.coverPath = coverPath;
    }

    @Override
    public void onSuccess(String videoUrl) {
        PersonalCenterActivity.uploadVideoCover(activity, videoPath, coverPath, videoUrl);
    }

    @Override
    public void onFailure(Throwable e, String msg) {
        AppUtils.logError("onError: e:", e, " msg:", msg, "mamz");
        // On failure uploadVideoCover is never called, so the cover upload never starts; the user
        // sees a toast.
        activity.showShortToast("视频上传失败");
    }
}
