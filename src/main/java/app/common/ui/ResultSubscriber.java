/*
 * ProgressObserver whose handlers only log. Success writes a fixed line; failure logs the
 * throwable and the message. The context is handed to the ProgressObserver constructor.
 */
package app.common.ui;

import android.content.Context;
import android.util.Log;

import app.api.ProgressObserver;

public class ResultSubscriber extends ProgressObserver<Object> {

    public final LocationHelper owner;

    public ResultSubscriber(LocationHelper o, Context context) {
        super(context);
        owner = o;
    }



    @Override
    public void onSuccess(Object model) {
        Log.e("applog", "onSuccess:" );
    }


    @Override
    public void onFailure(Throwable e, String msg) {
        Log.e("applog", "onError: e:" + e + " msg:" + msg );
    }
}
