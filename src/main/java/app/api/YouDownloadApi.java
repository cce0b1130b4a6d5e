/*
 * Declares one form-encoded POST that requests download info for a given video id and format id.
 */
package app.api;

import com.zq.huolient.beans.YouDownloadInfoBean;
import com.zq.huolient.network.BaseBean;

import io.reactivex.Observable;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

public interface YouDownloadApi {
    /**
     * Without a leading slash the path resolves under the base URL's path, which Retrofit requires
     * to end with "/".
     */
    @POST("you_file/getInfo")
    @FormUrlEncoded
    Observable<BaseBean<YouDownloadInfoBean>> getDownloadInfo(@Field("video_id") String video_id, @Field("format_id") String format_id);
}
