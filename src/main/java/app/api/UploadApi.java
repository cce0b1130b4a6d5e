/*
 * Retrofit interface with two forms for each of three upload endpoints. One form sends a single
 * file part with an explicit Cookie header, which the ApiServices interceptor then leaves alone.
 * The other sends a list of parts without that header, so it gets the default sign cookie. The
 * paths begin with a slash, so Retrofit resolves them from the host root and drops any path in the
 * base URL.
 */
package app.api;

import com.zq.huolient.beans.UploadAudioBean;
import com.zq.huolient.beans.UploadImageBean;
import com.zq.huolient.beans.UploadVideoBean;
import com.zq.huolient.network.BaseBean;

import io.reactivex.Observable;

import okhttp3.MultipartBody;

import retrofit2.http.Header;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;

import java.util.List;

/**
 * Multipart uploads. The auth travels either as the Cookie header or as form parts.
 */
public interface UploadApi {
    @Multipart
    @POST("/upload/audio")
    Observable<BaseBean<UploadAudioBean>> uploadAudioFile(@Part MultipartBody.Part file, @Header("Cookie") String sign);

    /**
     * The caller builds the whole part list, the file and any other fields alike.
     */
    @Multipart
    @POST("/upload/audio")
    Observable<BaseBean<UploadAudioBean>> uploadAudioByPath(@Part List<MultipartBody.Part> parts);

    @Multipart
    @POST("/upload/image")
    Observable<BaseBean<UploadImageBean>> uploadImage(@Part MultipartBody.Part file, @Header("Cookie") String sign);

    @Multipart
    @POST("/upload/image")
    Observable<BaseBean<UploadImageBean>> uploadImageWithWidth(@Part List<MultipartBody.Part> parts);

    @Multipart
    @POST("/upload/video")
    Observable<BaseBean<UploadVideoBean>> uploadVideoFile(@Part MultipartBody.Part file, @Header("Cookie") String sign);

    @Multipart
    @POST("/upload/video")
    Observable<BaseBean<UploadVideoBean>> uploadVideoResized(@Part List<MultipartBody.Part> parts);
}
