/*
 * Declares one GET call that reverse-geocodes a location. The output, location and key query
 * values are supplied on every call.
 */
package app.api;

import io.reactivex.Observable;

import okhttp3.ResponseBody;

import retrofit2.http.GET;
import retrofit2.http.Query;

public interface GeoApi {
    /**
     * The reply comes back as a raw ResponseBody with no converter applied, so the subscriber must
     * read and close it.
     */
    @GET("/v3/geocode/regeo")
    Observable<ResponseBody> reverseGeocode(
            @Query("output") String output,
            @Query("location") String location,
            @Query("key") String key);
}
