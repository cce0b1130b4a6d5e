/*
 * Handles the response to an invite-code request from TaskFragment: success shows a toast through
 * the fragment, and failure only logs the error and message.
 */
package app.listener2;

import android.content.Context;

import com.zq.huolient.longvideo.TaskFragment;

import app.api.ProgressObserver;
import app.util.AppUtils;

public class TaskInviteCallback extends ProgressObserver<Object> {
    public final TaskFragment fragment;

    public TaskInviteCallback(TaskFragment fragment, Context context) {
        super(context);
        this.fragment = fragment;
    }

    @Override
    public void onSuccess(Object t) {
        // The response body is ignored.
        fragment.showToast("邀请码补填成功。");
    }

    @Override
    public void onFailure(Throwable e, String msg) {
        AppUtils.logError("onError: e:", e, " msg:", msg, "mamz");
    }
}
