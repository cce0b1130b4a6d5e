package app.api;

import e.a.C;

import okhttp3.ResponseBody;

import retrofit2.http.GET;
import retrofit2.http.Query;

/**
 * This returns the raw body, which the caller must parse and close.
 */
public interface GeoApi {
    @GET("/v3/geocode/regeo")
    C<ResponseBody> reverseGeocode(
            @Query("output") String output,
            @Query("location") String location,
            @Query("key") String key);
}
