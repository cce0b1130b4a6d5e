/*
 * Finds the device position once and reports it. locate prefers the newest last-known fix; without
 * one it asks the best enabled provider for a single update on the main looper, which lands in
 * onLocationChanged. Either fix goes through geocode to a server lookup, and handleGeocodeResult
 * stores the place and posts the profile. release cancels a single update that is still pending.
 */
package app.common.ui;

import android.app.Activity;
import android.content.Context;
import android.location.Criteria;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Looper;
import android.util.Log;

import org.json.JSONException;
import org.json.JSONObject;

import app.api.ApiClient;

import java.util.HashMap;

/**
 * Reports where the user is: the last known location (or, without one, the next fix) is
 * reverse-geocoded, stored, and sent with the user's profile.
 */
public class LocationHelper implements LocationListener {

    public final Context context;
    public final LocationManager locationManager;

    public LocationHelper(Activity activity) {
        // Only the application context is kept, so the helper holds no reference to the Activity
        // after construction.
        context = activity.getApplicationContext();
        locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
    }

    // Called once the location permission is granted.
    public static LocationHelper create(Activity activity) {
        LocationHelper helper = new LocationHelper(activity);
        helper.locate();
        return helper;
    }

    @SuppressWarnings("MissingPermission")
    private void locate() {
        Location last = null;
        // Each enabled provider may hold its own cached fix. Comparing getTime keeps the most
        // recent, e.g. a fix from a minute ago beats one from an hour ago.
        for (String provider : locationManager.getProviders(true)) {
            Location location = locationManager.getLastKnownLocation(provider);
            if (location != null && (last == null || location.getTime() > last.getTime())) {
                last = location;
            }
        }
        if (last != null) {
            geocode(last);
            return;
        }
        // If no provider is enabled, getBestProvider returns null, nothing is requested and no
        // result ever arrives.
        String provider = locationManager.getBestProvider(new Criteria(), true);
        if (provider != null) {
            locationManager.requestSingleUpdate(provider, this, Looper.getMainLooper());
        }
    }

    private void geocode(Location location) {
        // reverseGeocode takes longitude first, while GeocodeObserver takes latitude first.
        // Swapping either pair mixes up the coordinates.
        ApiClient.reverseGeocode(context, location.getLongitude(), location.getLatitude(),
                new GeocodeObserver(this, location.getLatitude(), location.getLongitude()));
    }

    public void release() {
        locationManager.removeUpdates(this);
    }

    /**
     * json is a reverse-geocode answer: regeocode.addressComponent holds province, city and
     * district (an empty array where there is none).
     */
    public static void handleGeocodeResult(LocationHelper helper, double lat, double lng, String json) {
        try {
            JSONObject root = new JSONObject(json);
            // Any status other than the string "1" counts as failure: only the info field is
            // logged, and nothing is stored.
            if (!"1".equals(root.optString("status"))) {
                Log.e("applog", "geocode failed: " + root.optString("info"));
                return;
            }
            // A missing regeocode or addressComponent throws JSONException, which is caught below,
            // so nothing is stored or posted.
            JSONObject address = root.getJSONObject("regeocode").getJSONObject("addressComponent");
            PrefUtils.setLocationInfo(helper.context, text(address, "province"), text(address, "city"),
                    text(address, "district"), String.valueOf(lng), String.valueOf(lat));
            // An empty map is filled with the stored location before it is posted.
            ApiClient.postMap(helper.context, new HashMap<>(), new ResultSubscriber(helper, helper.context));
        } catch (JSONException e) {
            Log.e("applog", "geocode json: " + e.getMessage());
        }
    }

    private static String text(JSONObject object, String name) {
        Object value = object.opt(name);
        // Non-string values, such as the empty array sent when a level is absent, become an empty
        // string.
        return value instanceof String ? (String) value : "";
    }

    @Override
    public void onLocationChanged(Location location) {
        geocode(location);
    }

    @Override
    public void onStatusChanged(String provider, int status, Bundle extras) {
    }

    @Override
    public void onProviderEnabled(String provider) {
    }

    @Override
    public void onProviderDisabled(String provider) {
    }
}
