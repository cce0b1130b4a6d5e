/*
 * Receives the personal center's home info. With showLoading set, both outcomes finish the shoot
 * refresh animation and hide the panel 500 ms later through a Handler. Success then stores the
 * bean on the activity and rebinds the user info, while failure only logs.
 */
package app.ui.callbacks;

import android.content.Context;
import android.os.Handler;

import com.zq.huolient.beans.HomeInfoBean;
import com.zq.huolient.interact.PersonalCenterActivity;

import app.api.ProgressObserver;
import app.util.AppUtils;

public class HomeInfoCallback extends ProgressObserver<HomeInfoBean> {
    public final boolean showLoading;
    public final PersonalCenterActivity activity;

    public HomeInfoCallback(PersonalCenterActivity activity, Context context, boolean showLoading) {
        super(context);
        this.activity = activity;
        this.showLoading = showLoading;
    }
    @Override
    public void onSuccess(HomeInfoBean bean) {
        if (showLoading) {
            PersonalCenterActivity.getShootRefreshView(activity).finishRefreshing();
            // new Handler() binds to the calling thread's Looper, so this must run on a thread
            // that has one, such as the main thread.
            Handler handler = new Handler();
            handler.postDelayed(new HidePersonalPanelRunnable(this), 500L);
        }
        PersonalCenterActivity.setHomeInfo(activity, bean);
        PersonalCenterActivity.invokeBindUserInfo(activity);
    }

    @Override
    public void onFailure(Throwable e, String msg) {
        if (showLoading) {
            PersonalCenterActivity.getShootRefreshView(activity).finishRefreshing();
            Handler handler = new Handler();
            handler.postDelayed(new HidePersonalPanelRetryRunnable(this), 500L);
        }
        AppUtils.logError("onError: e:", e, " msg:", msg, "mamz");
    }
}
