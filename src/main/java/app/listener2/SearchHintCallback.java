/*
 * Replaces the hint list with the strings returned by the server and switches the fragment's
 * refresh view to its content. Failure logs and switches it to the error view. Both switches
 * happen only while the fragment reports that it is refreshable.
 */
package app.listener2;

import android.content.Context;

import com.zq.huolient.beans.BaseListBean;
import com.zq.huolient.longvideo.YouSearchHintFragment;

import app.api.ProgressObserver;
import app.util.AppUtils;

public class SearchHintCallback extends ProgressObserver<BaseListBean<String>> {
    public final YouSearchHintFragment fragment;

    public SearchHintCallback(YouSearchHintFragment fragment, Context context) {
        super(context);
        this.fragment = fragment;
    }

    @Override
    public void onSuccess(BaseListBean<String> data) {
        // The old hints are cleared and notified before addData, so earlier results never mix with
        // the new ones.
        fragment.adapter.getData().clear();
        fragment.adapter.notifyDataSetChanged();
        fragment.adapter.addData(data.getList());
        if (fragment.isRefreshable()) {
            YouSearchHintFragment.refreshViewOf(fragment).showContent();
        }
    }

    @Override
    public void onFailure(Throwable e, String msg) {
        AppUtils.logError("onError: e:", e, " msg:", msg, "mamz");
        if (fragment.isRefreshable()) {
            YouSearchHintFragment.refreshViewOf(fragment).showError();
        }
    }
}
