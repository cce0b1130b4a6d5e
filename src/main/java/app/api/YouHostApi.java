/*
 * Declares one bodiless POST that returns host items inside the shared list wrapper.
 */
package app.api;

import com.zq.huolient.beans.BaseListBean;
import com.zq.huolient.beans.YouHostListItemBean;
import com.zq.huolient.network.BaseBean;

import io.reactivex.Observable;

import retrofit2.http.POST;

public interface YouHostApi {
    @POST("/you_host/getList")
    Observable<BaseBean<BaseListBean<YouHostListItemBean>>> getYouHostList();
}
