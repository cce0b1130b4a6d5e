/*
 * Loads one page of a user's videos for BasePersonalVideoFragment into AppState, then refreshes
 * the fragment's adapter and load-more footer.
 */
package app.main.core.callbacks;

import android.content.Context;

import com.zq.huolient.beans.BaseListBean;
import com.zq.huolient.beans.PersonalVideoListItemBean;
import com.zq.huolient.interact.BasePersonalVideoFragment;

import app.api.ProgressObserver;
import app.state.AppState;
import app.util.AppUtils;

/**
 * One page of a user's videos. The adapter shows AppState's list for the fragment's type, so the
 * page goes into that list; reset empties it first.
 */
public class PersonalVideosCallback extends ProgressObserver<BaseListBean<PersonalVideoListItemBean>> {

    public final BasePersonalVideoFragment fragment;
    public final boolean reset;

    public PersonalVideosCallback(BasePersonalVideoFragment fragment, Context context, boolean reset) {
        super(context);
        this.fragment = fragment;
        this.reset = reset;
    }

    @Override
    public void onSuccess(BaseListBean<PersonalVideoListItemBean> bean) {
        if (reset) {
            // Clearing before the add means a reset shows only the new page. Without reset, the
            // page is appended after the items already kept.
            AppState.clearListOfType(fragment.getVideoType());
        }
        AppState.addToListOfType(fragment.getVideoType(), bean.getList());
        fragment.adapter.notifyDataSetChanged();
        // A full page of PAGE_SIZE items keeps loading open. A shorter page, an empty one
        // included, ends it.
        if (bean.getList().size() == AppState.PAGE_SIZE) {
            fragment.adapter.loadMoreComplete();
        } else {
            fragment.adapter.loadMoreEnd(false);
        }
    }

    @Override
    public void onFailure(Throwable e, String msg) {
        AppUtils.logError("onError: e:", e, " msg:", msg, "mamz");
        // On failure the AppState list is left as it is, so the items already shown stay.
        fragment.adapter.loadMoreFail();
    }
}
