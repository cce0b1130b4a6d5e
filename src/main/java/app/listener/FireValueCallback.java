/*
 * Fills the fire-value screen from the server response: the fire value goes to the value view and
 * the note to the Q&A view. Failures are passed to AppUtils.logError and leave both views as they
 * were.
 */
package app.listener;

import android.content.Context;

import com.zq.huolient.beans.FireValueBean;
import com.zq.huolient.homeui.FireActivity;

import app.api.ProgressObserver;
import app.util.AppUtils;

public class FireValueCallback extends ProgressObserver<FireValueBean> {

	public final FireActivity activity;

	public FireValueCallback(FireActivity activity, Context context) {
		super(context);
		this.activity = activity;
	}

	@Override
	public void onSuccess(FireValueBean data) {
		FireActivity.getValueView(activity).setText(data.getFire_value());
		FireActivity.getQaView(activity).setText(data.getNote());
	}

	@Override
	public void onFailure(Throwable e, String errorMsg) {
		AppUtils.logError("onError: e:", e, " msg:", errorMsg, "mamz");
	}
}
