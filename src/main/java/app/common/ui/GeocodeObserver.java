package app.common.ui;

import android.util.Log;

import e.a.J;
import e.a.c.c_2;

import h.X;

import java.io.IOException;

public class GeocodeObserver implements J<X> {

    public final MediaHelper owner;
    public final double latitude;
    public final double longitude;

    public GeocodeObserver(MediaHelper o, double latitude, double longitude) {
        owner = o;
        this.latitude = latitude;
        this.longitude = longitude;
    }

    @Override
    public void onNext(X restResult) {

        try {
            final String responseData = restResult.string();
            MediaHelper.handleGeocodeResult(owner, latitude, longitude, responseData);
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
    public void onSubscribe(c_2 d) {
        Log.e("applog", "onSubscribe d=" + d);
    }
}
