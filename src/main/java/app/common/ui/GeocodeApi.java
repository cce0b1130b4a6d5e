package app.common.ui;

import h.M;
import h.P;
import h.j_2;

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

        final P request = new P.a_2().b(url).c().a();
        final j_2 call = new M().a(request);
        call.a(new LogResponseCallback());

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
        String url = String.format("http://ditu.google.cn/maps/geo?output=csv&key=abcdef&q=%s,%s", latitude, longitude);

        final P request = new P.a_2().b(url).c().a();
        final j_2 call = new M().a(request);
        call.a(new LogResponseCallbackCopy());

        return "";
    }

}
