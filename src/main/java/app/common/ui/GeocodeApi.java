/*
 * Sends geocoding and reverse-geocoding HTTP requests with OkHttp and leaves the replies to
 * callbacks that only log them.
 */
package app.common.ui;

import okhttp3.Call;
import okhttp3.OkHttpClient;
import okhttp3.Request;

public class GeocodeApi {

    public static double latitude;
    public static double longitude;

    /**
     * Sends a geocoding request for an address; the response is only logged.
     *
     * @param address The address to be geocoded.
     * @return always <code>null</code>.
     */
    public static double[] geocodeAddress(String address) {
        String url = "http://maps.googleapis.com/maps/api/geocode/json?address="
                + address
                + "&sensor=false";

        final Request request = new Request.Builder().url(url).get().build();
        final Call call = new OkHttpClient().newCall(request);
        // enqueue runs the call asynchronously, so the response is not available when this method
        // returns. A new OkHttpClient is built for each call.
        call.enqueue(new LogResponseCallback());

        return null;
    }

    /**
     * Sends a reverse geocoding request for a latitude/longitude pair; the response is only logged.
     *
     * @param latitude The latitude.
     * @param longitude The longitude.
     * @return always an empty string.
     */
    public static String reverseGeocode(String latitude, String longitude) {
        // Latitude and longitude go into the q parameter in that order, comma-separated; for
        // example, 31.2 and 121.5 give q=31.2,121.5.
        String url = String.format("http://ditu.google.cn/maps/geo?output=csv&key=abcdef&q=%s,%s", latitude, longitude);

        final Request request = new Request.Builder().url(url).get().build();
        final Call call = new OkHttpClient().newCall(request);
        // Only ReverseGeocodeLogCallback handles the reply; the empty string returned below never
        // carries the result.
        call.enqueue(new ReverseGeocodeLogCallback());

        return "";
    }

}
