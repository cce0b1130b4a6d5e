/*
 * Declares the two Retrofit calls that fetch the app config. Both are bodiless POSTs to one
 * endpoint, and the second also adds an install value to the query string.
 */
package app.api;

import com.zq.huolient.beans.ConfigBean;
import com.zq.huolient.network.BaseBean;

import io.reactivex.Observable;

import retrofit2.http.POST;
import retrofit2.http.Query;

public interface ConfigApi {
    @POST("/config/huolient")
    Observable<BaseBean<ConfigBean>> getConfig();

    /**
     * Retrofit leaves out a null install value, which makes this request identical to getConfig.
     */
    @POST("/config/huolient")
    Observable<BaseBean<ConfigBean>> getConfigByInstall(@Query("install") String install);
}
