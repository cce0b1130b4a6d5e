/*
 * Observer created with a search result fragment for a request whose reply is typed as Object, so
 * a reply of any shape is accepted.
 */
package app.listener2;

import android.content.Context;

import com.zq.huolient.longvideo.YouSearchResultFragment;

import app.api.ProgressObserver;
import app.util.AppUtils;

/**
 * Observer whose result is ignored; failures are only logged.
 */
public class NewSearchCallback extends ProgressObserver<Object> {
    public final YouSearchResultFragment searchFragment;

    public NewSearchCallback(YouSearchResultFragment searchFragment, Context context) {
        super(context);
        this.searchFragment = searchFragment;
    }

    /**
     * Success leaves the fragment unchanged.
     */
    @Override
    public void onSuccess(Object bean) {

    }

    /**
     * The failure is logged with both the throwable and the message, and nothing is retried.
     */
    @Override
    public void onFailure(Throwable e, String msg) {
        // No UI feedback here beyond the base class's toast.
        AppUtils.logError("onError: e:", e, " msg:", msg, "mamz");
    }

}
