/*
 * RxJava observer for a geocoding response. It reads the body as text and passes it, with the
 * coordinates captured at construction, to LocationHelper.handleGeocodeResult. Every other event
 * is only logged.
 */
package app.common.ui;

import android.util.Log;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import okhttp3.ResponseBody;

import java.io.IOException;

public class GeocodeObserver implements Observer<ResponseBody> {

    public final LocationHelper owner;
    public final double latitude;
    public final double longitude;

    public GeocodeObserver(LocationHelper o, double latitude, double longitude) {
        owner = o;
        this.latitude = latitude;
        this.longitude = longitude;
    }

    @Override
    public void onNext(ResponseBody restResult) {

        try {
            // string() reads the whole body into memory and can be called only once per body. If
            // the read fails, the error is printed and no result is delivered.
            final String responseData = restResult.string();
            LocationHelper.handleGeocodeResult(owner, latitude, longitude, responseData);
        } catch (IOException e) {
            e.printStackTrace();
        }

    }


    @Override
    public void onError(Throwable e) {
        Log.e("applog", "onerror e=" + e.getMessage());
    }

    @Override
    public void onComplete() {
        Log.e("applog", "onComplete ");

    }

    @Override
    public void onSubscribe(Disposable d) {
        Log.e("applog", "onSubscribe d=" + d);
    }
}
