/*
 * Declares form-encoded POST calls for search, suggestions, formats, play lists, channels and
 * related videos, together with int and String constants. Each getNext call repeats the key of its
 * first call and adds further fields such as itct and page_cl. Most paths here are relative to the
 * base URL.
 */
package app.api;

import com.zq.huolient.beans.BaseListBean;
import com.zq.huolient.beans.VideoFormatBean;
import com.zq.huolient.beans.YouChannelListBean;
import com.zq.huolient.beans.YouListBean;
import com.zq.huolient.network.BaseBean;

import io.reactivex.Observable;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

public interface YouVideoApi {
    /**
     * Fields in an interface are implicitly public, static and final, so these ints and the
     * strings below are compile-time constants shared by every caller.
     */
    int typeOne = 1;
    int typeTwo = 2;
    int typeThree = 3;
    int typeFour = 4;
    String tokenA = "CAASAhAB";
    String tokenB = "CAISAhAB";
    String tokenC = "CAMSAhAB";
    String tokenD = "CAESAhAB";

    /**
     * This relative path resolves under the base URL's path, unlike "/you_format/getList" below,
     * which resolves against the host root.
     */
    @POST("you_search/getList")
    @FormUrlEncoded
    Observable<BaseBean<YouListBean>> searchYou(@Field("words") String words, @Field("sp") String sp);


    /**
     * Parsed as BaseListBean<String>, so each list item is a bare string.
     */
    @POST("you_search/getSuggestList")
    @FormUrlEncoded
    Observable<BaseBean<BaseListBean<String>>> getSearchSuggestions(@Field("words") String words);

    @POST("/you_format/getList")
    @FormUrlEncoded
    Observable<BaseBean<VideoFormatBean>> getVideoFormats(@Field("video_id") String video_id);

    @POST("you_play_list/getList")
    @FormUrlEncoded
    Observable<BaseBean<YouListBean>> getPlayList(@Field("id") String id);

    /**
     * Retrofit leaves out null arguments, so a caller can pass null for any of the six fields it
     * lacks.
     */
    @POST("you_play_list/getNextList")
    @FormUrlEncoded
    Observable<BaseBean<YouListBean>> getNextPlayList(@Field("id") String id, @Field("itct") String itct, @Field("token") String token, @Field("id_token") String id_token, @Field("page_cl") String page_cl, @Field("variants_checksum") String variants_checksum);


    /**
     * This call names its fields continuation and checksum, where the play-list and search calls
     * use token and variants_checksum. The names must match the endpoint exactly.
     */
    @POST("you_channel/getNextList")
    @FormUrlEncoded
    Observable<BaseBean<YouListBean>> getNextChannelList(@Field("channel_id") String channel_id, @Field("continuation") String continuation, @Field("itct") String itct, @Field("checksum") String checksum, @Field("page_cl") String page_cl);


    /**
     * Sends words and sp like searchYou, plus six more fields, ending with xsrf_token.
     */
    @POST("you_search/getNextList")
    @FormUrlEncoded
    Observable<BaseBean<YouListBean>> getNextSearchList(@Field("words") String words, @Field("sp") String sp, @Field("itct") String itct, @Field("token") String token, @Field("id_token") String id_token, @Field("page_cl") String page_cl, @Field("variants_checksum") String variants_checksum, @Field("xsrf_token") String xsrf_token);

    /**
     * channel_id is the only field, and the reply is typed as YouChannelListBean.
     */
    @POST("you_channel/getList")
    @FormUrlEncoded
    Observable<BaseBean<YouChannelListBean>> getYouChannel(@Field("channel_id") String channel_id);

    @POST("you_relate/getList")
    @FormUrlEncoded
    Observable<BaseBean<YouListBean>> getRelatedList(@Field("video_id") String video_id);

    /**
     * Follows the channel call's field names (continuation, checksum) rather than the play-list
     * ones, after the video_id key.
     */
    @POST("you_relate/getNextList")
    @FormUrlEncoded
    Observable<BaseBean<YouListBean>> getNextRelatedList(@Field("video_id") String video_id, @Field("continuation") String continuation, @Field("itct") String itct, @Field("id_token") String id_token, @Field("page_cl") String page_cl, @Field("checksum") String checksum);
}
