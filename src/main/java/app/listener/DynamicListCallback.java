package app.listener;

import android.content.Context;

import com.zq.huolient.beans.BaseListBean;
import com.zq.huolient.beans.DynamicItemBean;
import com.zq.huolient.homeui.DynamicFragment;

import app.api.ProgressObserver;
import app.util.AppUtils;

/**
 * Handles one page of the list; refresh picks whether the page goes to setNewData or addData.
 */
public class DynamicListCallback extends ProgressObserver<BaseListBean<DynamicItemBean>> {

	public final DynamicFragment fragment;
	public final boolean refresh;

	public DynamicListCallback(DynamicFragment fragment, Context context, boolean refresh) {
		super(context);
		this.fragment = fragment;
		this.refresh = refresh;
	}

	@Override
	public void onSuccess(BaseListBean<DynamicItemBean> data) {
		if (refresh) {
			fragment.adapter.setNewData(data.getList());
			// The spinner is stopped 500 ms later, not at once.
			AppUtils.postTarget(fragment.shootRefreshView).postDelayed(new DynamicRefreshStopTask(DynamicListCallback.this), 500);
		} else {
			fragment.adapter.addData(data.getList());
		}
		// Exactly 30 items takes the loadMoreComplete() path; any other size, including an empty
		// page, takes loadMoreEnd(true).
		if (data.getList().size() == 30) {
			fragment.adapter.loadMoreComplete();
		} else {
			fragment.adapter.loadMoreEnd(true);
		}
	}

	@Override
	public void onFailure(Throwable e, String errorMsg) {
		AppUtils.logError("onError: e:", e, " msg:", errorMsg, "mamz");
		// The reset is delayed 500 ms as on success, while loadMoreFail() runs at once.
		AppUtils.postTarget(fragment.shootRefreshView).postDelayed(new DynamicRefreshErrorTask(DynamicListCallback.this), 500);
		fragment.adapter.loadMoreFail();
	}
}
