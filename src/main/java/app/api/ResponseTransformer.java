/*
 * Both methods add only threading to the upstream chain; neither uses the context argument.
 */
package app.api;

import android.content.Context;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * Requests run on the io scheduler and report on the main thread.
 */
public class ResponseTransformer {
    public static <T> ObservableSource<T> apply(Context context, Observable<T> upstream) {
        // subscribeOn puts the subscription, and so the call, on io; observeOn moves every later
        // operator and the observer onto the main thread.
        return upstream.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Config requests: a failure reaches the observer's onFailure, which asks the next mirror.
     */
    public static <T> ObservableSource<T> applyConfig(Context context, Observable<T> upstream) {
        // Adds nothing beyond apply, so config requests are scheduled exactly like the others.
        return apply(context, upstream);
    }
}
