/*
 * An RxJava observer base for network calls. On subscribe it drops the request when no network is
 * active, and otherwise it shows a loading dialog if one was asked for. Completion or an error
 * disposes the subscription and dismisses the dialog, and an error then goes on to the superclass
 * handling.
 */
package app.api;

import android.app.ProgressDialog;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import io.reactivex.disposables.Disposable;

public abstract class ProgressObserver<T> extends BaseBeanObserver<T> {
    @Override
    public void onComplete() {
        // onSubscribe must already have run, because that is where disposable is set.
        if (!disposable.isDisposed()) {
            disposable.dispose();
        }
        dismissProgress();
    }

    @Override
    public void onError(Throwable e) {
        if (!disposable.isDisposed()) {
            disposable.dispose();
        }
        dismissProgress();
        super.onError(e);
    }

    public void dismissProgress() {
        // The dialog is dismissed only if it was requested. The reference is cleared in every
        // case, so a later onSubscribe builds a new dialog.
        if (progressDialog != null && showProgress) {
            progressDialog.dismiss();
        }
        progressDialog = null;
    }

    public boolean showProgress = false;
    public ProgressDialog progressDialog;
    public Disposable disposable;


    /**
     * showProgress is unboxed into the primitive field, so passing a null Boolean throws a
     * NullPointerException.
     */
    public ProgressObserver(Context context, Boolean showProgress) {
        super(context);
        this.showProgress = showProgress;
    }

    public ProgressObserver(Context context) {
        super(context);
    }

    @Override
    public void onSubscribe(Disposable d) {
        disposable = d;
        // With no active network the subscription is disposed at once and no dialog appears. This
        // method calls neither onError nor onComplete itself.
        if (!isNetworkAvailable(appContext)) {
            if (!d.isDisposed()) {
                d.dispose();
            }

        } else {
            if (progressDialog == null) {
                if (showProgress) {
                    progressDialog = new ProgressDialog(appContext);
                    progressDialog.setMessage("正在加载中");
                    progressDialog.show();
                }
            }
        }

    }

    public static boolean isNetworkAvailable(Context context) {
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
        // getActiveNetworkInfo returns null when no network is active, and that case counts as
        // unavailable.
        if (networkInfo == null) {
            return false;
        } else
            return networkInfo.isAvailable();
    }
}
