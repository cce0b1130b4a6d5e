/*
 * Fills YouHomePageActivity's header from the fetched account data. It stores the bean, shows the
 * username as the title, rewrites the first two tab labels with the favourite and subscription
 * counts, then asks the tab adapter to redraw. Failures are only logged, so the old labels stay.
 */
package app.listener2;

import android.content.Context;

import com.zq.huolient.beans.YouSubBean;
import com.zq.huolient.longvideo.YouHomePageActivity;

import app.api.ProgressObserver;
import app.util.AppUtils;

public class HomeInfoCallback extends ProgressObserver<YouSubBean> {

    public final YouHomePageActivity activity;

    public HomeInfoCallback(YouHomePageActivity activity, Context context) {
        super(context);
        this.activity = activity;
    }

    @Override
    public void onSuccess(YouSubBean bean) {
        YouHomePageActivity.setSubBean(activity, bean);
        YouHomePageActivity.getTitleView(activity).setText(YouHomePageActivity.getSubBean(activity).getUsername());
        // tabTitles must already hold at least two entries, or set() throws here.
        activity.tabTitles.set(0, bean.getYou_fav() + "收藏");
        activity.tabTitles.set(1, bean.getYou_sub() + "订阅");
        YouHomePageActivity.getTabAdapter(activity).notifyDataSetChanged();
    }

    @Override
    public void onFailure(Throwable e, String msg) {
        AppUtils.logError("onError: e:", e, " msg:", msg, "mamz");
    }
}
