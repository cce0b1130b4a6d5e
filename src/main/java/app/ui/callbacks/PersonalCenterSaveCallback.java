/*
 * After a personal center save request succeeds, loads the content string given at construction as
 * an image into the head cover view; failure only logs.
 */
package app.ui.callbacks;

import android.content.Context;

import com.zq.huolient.interact.PersonalCenterActivity;

import app.api.ProgressObserver;
import app.common.ui.CommonUtils;
import app.util.AppUtils;

public class PersonalCenterSaveCallback extends ProgressObserver<Object> {
    public final String content;
    public final PersonalCenterActivity activity;

    public PersonalCenterSaveCallback(PersonalCenterActivity activity, Context context, String content) {
        super(context);
        this.activity = activity;
        this.content = content;
    }
    @Override
    public void onSuccess(Object bean) {
        // The response body is ignored; only the content captured in the constructor is shown.
        CommonUtils.loadImageWithCallback(activity, content, PersonalCenterActivity.getHeadCoverView(activity));
    }

    @Override
    public void onFailure(Throwable e, String msg) {
        AppUtils.logError("onError: e:", e, " msg:", msg, "mamz");
    }
}
