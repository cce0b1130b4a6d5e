/*
 * Observer for the cover image upload. The URL the upload emits is handed to
 * PersonalCenterActivity.invokeUploadHomeImg, and a failure is only logged under the tag mamz, so
 * the screen stays as it was and the user sees nothing.
 */
package app.ui.callbacks;

import com.zq.huolient.interact.PersonalCenterActivity;

import app.api.ProgressObserver;
import app.util.AppUtils;

/**
 * Result of the cover upload to object storage; the uploaded image's address is saved as home_img.
 */
public class CoverUploadCallback extends ProgressObserver<String> {
    public final PersonalCenterActivity activity;

    public CoverUploadCallback(PersonalCenterActivity activity) {
        super(activity.getApplicationContext());
        this.activity = activity;
    }

    @Override
    public void onSuccess(String url) {
        PersonalCenterActivity.invokeUploadHomeImg(activity, url);
    }

    @Override
    public void onFailure(Throwable e, String msg) {
        AppUtils.logError("onError: e:", e, " msg:", msg, "mamz");
    }
}
