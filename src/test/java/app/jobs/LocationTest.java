/*
 * Checks that opening the logged-in user's own profile reads the device's last known GPS fix,
 * reverse-geocodes it and saves the position to the user row, while another user's profile makes
 * no geocode request. Each test logs in and starts the app. It then grants both location
 * permissions before opening PersonalCenterActivity with a uid extra, so the permission is already
 * held when the profile screen starts.
 */
package app.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;

import com.zq.huolient.interact.PersonalCenterActivity;

import org.junit.Test;

import app.AppRunner;
import backend.Req;

/** P6 location report on the own profile. */
public class LocationTest extends AppRunner {

    @Test
    public void theOwnProfileReportsWhereTheUserIs() throws Exception {
        login("13800000002");
        startApp();
        // The permissions are granted after startApp but before the profile opens, because the
        // report is made while the profile screen starts.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION);
        LocationManager manager = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
        Location here = new Location(LocationManager.GPS_PROVIDER);
        here.setLatitude(31.2304);
        here.setLongitude(121.4737);
        here.setTime(System.currentTimeMillis());
        shadowOf(manager).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        // The shadow LocationManager hands this fix back from getLastKnownLocation for the GPS
        // provider, which is enabled just above; the coordinates are checked later only by their
        // prefixes.
        shadowOf(manager).setLastKnownLocation(LocationManager.GPS_PROVIDER, here);

        open(PersonalCenterActivity.class, new Intent().putExtra("uid", "10002"));
        // Waits long enough for both the geocode request and the user update to reach the stub
        // server.
        run(2000);
        Req geo = server.requests("/v3/geocode/regeo").get(0);
        // The geocode request puts longitude first, so its location starts with 121.47, while the
        // update below carries the latitude as lat.
        assertTrue(geo.get("location").startsWith("121.47"));
        Req update = server.requests("/user/update").get(0);
        assertTrue(update.get("lat").startsWith("31.23"));
        // The province is read back from the server's user row; the test requires only that it is
        // not empty.
        String province = server.user("13800000002").get("province").getAsString();
        assertTrue(province, !province.isEmpty());
    }

    @Test
    public void anotherUsersProfileReportsNothing() throws Exception {
        login("13800000002");
        startApp();
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION);
        open(PersonalCenterActivity.class, new Intent().putExtra("uid", "10003"));
        // 10003 is not the logged-in user, so opening that profile must not start any
        // reverse-geocode lookup.
        assertEquals(0, server.requests("/v3/geocode/regeo").size());
    }
}
