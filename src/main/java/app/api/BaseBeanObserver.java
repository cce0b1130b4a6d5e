/*
 * Adapts an RxJava observer of BaseBean envelopes so subclasses only implement onSuccess and
 * onFailure: code 0 passes the unwrapped data to onSuccess, any other code toasts the server
 * message and reports it, and stream errors become a message.
 */
package app.api;

import android.content.Context;

import com.zq.huolient.network.BaseBean;

import app.common.ui.ToastUtil;
import app.state.AppState;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

public abstract class BaseBeanObserver<T> implements Observer<BaseBean<T>> {
    public static final String TAG = "BaseObserver";
    /**
     * Static, so each new observer overwrites the one context shared by all instances.
     */
    public static Context appContext;

    public BaseBeanObserver(Context context) {
        appContext = context;
    }


    @Override
    public void onSubscribe(Disposable d) {

    }

    @Override
    public void onNext(BaseBean<T> t) {
        if (t.getCode() == 0) {
            onSuccess(t.getData());
        } else {
            ToastUtil.show(t.getMsg());
            onFailure(null, t.getMsg());
        }
    }

    @Override
    public void onError(Throwable e) {
        onFailure(e, ErrorMessages.fromThrowable(e));
    }


    @Override
    public void onComplete() {
    }

    public abstract void onSuccess(T bean);

    public abstract void onFailure(Throwable e, String msg);


}
