/*
 * Declares the app's main Retrofit service. Every method sends one POST and returns an Observable
 * of the shared BaseBean envelope, typed for that endpoint's data. Nothing goes out until the
 * Observable is subscribed, and Retrofit then builds the form body from the @Field values in
 * parameter order. Four methods take part or all of the URL path from the caller, so a single
 * declaration can serve several endpoints with the same response shape. Every value is a String,
 * so the caller formats numbers such as page and limit.
 */
package app.api;

import com.zq.huolient.beans.AddFireValueBean;
import com.zq.huolient.beans.AgentInfoBean;
import com.zq.huolient.beans.AgentTiaokuanBean;
import com.zq.huolient.beans.AliVideoUrlBean;
import com.zq.huolient.beans.AliYunStsInfoBean;
import com.zq.huolient.beans.AlipayResultBean;
import com.zq.huolient.beans.BannerItem;
import com.zq.huolient.beans.BannerList;
import com.zq.huolient.beans.BaseListBean;
import com.zq.huolient.beans.ChannelListBean;
import com.zq.huolient.beans.ChannelStateBean;
import com.zq.huolient.beans.CommentListItemBean;
import com.zq.huolient.beans.DynamicItemBean;
import com.zq.huolient.beans.ExchangeVipDayBean;
import com.zq.huolient.beans.ExpireDateBean;
import com.zq.huolient.beans.FavoriteVideoListBean;
import com.zq.huolient.beans.FireValueBean;
import com.zq.huolient.beans.HomeInfoBean;
import com.zq.huolient.beans.HotVideoListBean;
import com.zq.huolient.beans.HotVideoListItemBean;
import com.zq.huolient.beans.IncomeListBean;
import com.zq.huolient.beans.IncomeStateBean;
import com.zq.huolient.beans.InviteListBean;
import com.zq.huolient.beans.InviteStateBean;
import com.zq.huolient.beans.IsCollectBean;
import com.zq.huolient.beans.IsSubBean;
import com.zq.huolient.beans.MessageBean;
import com.zq.huolient.beans.MyPrizeListBean;
import com.zq.huolient.beans.PersonalVideoListItemBean;
import com.zq.huolient.beans.PrizeCreateBean;
import com.zq.huolient.beans.PrizeListBean;
import com.zq.huolient.beans.ReceivedGiftItemBean;
import com.zq.huolient.beans.ReceivedGiftStatisticsBean;
import com.zq.huolient.beans.SendGiftBean;
import com.zq.huolient.beans.SendMessageBean;
import com.zq.huolient.beans.SessionBean;
import com.zq.huolient.beans.ShareInfoBean;
import com.zq.huolient.beans.TaskItemBean;
import com.zq.huolient.beans.UserBean;
import com.zq.huolient.beans.UserInfoBean;
import com.zq.huolient.beans.WithDrawListBean;
import com.zq.huolient.beans.WithdrawStateBean;
import com.zq.huolient.beans.WxPayResultBean;
import com.zq.huolient.beans.YouListItemBean;
import com.zq.huolient.beans.YouMoreListItemBean;
import com.zq.huolient.beans.YouSearchHistoryItemBean;
import com.zq.huolient.beans.YouSubBean;
import com.zq.huolient.beans.YouSubItemBean;
import com.zq.huolient.network.BaseBean;

import io.reactivex.Observable;

import java.util.List;
import java.util.Map;

import retrofit2.http.Field;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;
import retrofit2.http.Path;

/**
 * Retrofit builds the implementation of this interface at runtime. The methods that return a raw
 * BaseBean leave its data part without a declared type.
 */
public interface MainApi {

    /**
     * The caller supplies the path, slashes and all, and it is sent as given. With no leading
     * slash, it resolves under the base URL's path, while the
     * fixed "/..." endpoints resolve against the host root.
     */
    @POST("{path}")
    @FormUrlEncoded
    Observable<BaseBean<BaseListBean<HomeInfoBean>>> getHomeList(@Path(value = "path", encoded = true) String path,
            @Field("page") String page, @Field("limit") String limit);

    @POST("/channel/getStat")
    Observable<BaseBean<ChannelStateBean>> getChannelStat();

    /**
     * Retrofit leaves out any null argument instead of sending the text "null", so the server sees
     * that field as missing.
     */
    @POST("/feeds/create")
    @FormUrlEncoded
    Observable<BaseBean> createFeed(@Field("key") String key, @Field("pic") String pic,
                           @Field("src") String src, @Field("size") String size,
                           @Field("width") String width, @Field("height") String height,
                           @Field("duration") String duration,
                           @Field("is_public") String is_public);

    @POST("/feeds/delete")
    @FormUrlEncoded
    Observable<BaseBean> deleteFeed(@Field("id") String id);

    /**
     * is_public is sent exactly as the caller formats it, and the same field name is used by
     * createFeed.
     */
    @POST("/feeds/setPublic")
    @FormUrlEncoded
    Observable<BaseBean> setFeedPublic(@Field("id") String id, @Field("is_public") String isPublic);

    /**
     * The paging pair is encoded in parameter order, so page "2" with limit "20" becomes the body
     * page=2&limit=20. The other page/limit calls here send it the same way.
     */
    @POST("/follow/getList")
    @FormUrlEncoded
    Observable<BaseBean<BaseListBean<HomeInfoBean>>> getFollowList(@Field("page") String page,
                                                           @Field("limit") String limit);

    /**
     * createFollow and deleteFollow use the same target_uid field, so one id string works for
     * both.
     */
    @POST("/follow/create")
    @FormUrlEncoded
    Observable<BaseBean> createFollow(@Field("target_uid") String targetUid);

    @POST("/follow/delete")
    @FormUrlEncoded
    Observable<BaseBean> deleteFollow(@Field("target_uid") String targetUid);

    @POST("/home/getInfo")
    @FormUrlEncoded
    Observable<BaseBean<HomeInfoBean>> getHomeInfo(@Field("uid") String uid);

    /**
     * Each of the three values is sent as text, so a num of "3" goes out as num=3.
     */
    @POST("/gift/send")
    @FormUrlEncoded
    Observable<BaseBean<SendGiftBean>> sendGift(@Field("target_uid") String targetUid,
                                     @Field("goods_id") String goodsId,
                                     @Field("num") String num);

    /**
     * This list call uses the BaseListBean wrapper, while several neighbouring list calls return
     * their own list beans.
     */
    @POST("/money_log/getList")
    @FormUrlEncoded
    Observable<BaseBean<BaseListBean<ReceivedGiftItemBean>>> getMoneyLogList(@Field("page") String page, @Field("limit") String limit);

    @POST("/money_log/getStat")
    Observable<BaseBean<ReceivedGiftStatisticsBean>> getMoneyStat();

    @POST("/fire_value/getInfo")
    Observable<BaseBean<FireValueBean>> getFireValueInfo();

    /**
     * The id is the only field, and the result comes back typed as AddFireValueBean.
     */
    @POST("/fire_value/add")
    @FormUrlEncoded
    Observable<BaseBean<AddFireValueBean>> addFireValue(@Field("id") String id);

    /**
     * mobile and code are sent together in a single form body.
     */
    @POST("/channel/create")
    @FormUrlEncoded
    Observable<BaseBean> createChannel(@Field("mobile") String mobile, @Field("code") String code);

    @POST("/channel/delete")
    @FormUrlEncoded
    Observable<BaseBean> deleteChannel(@Field("channel_uid") String channelUid);

    @POST("/channel/getList")
    @FormUrlEncoded
    Observable<BaseBean<ChannelListBean>> getChannelList(@Field("page") String page, @Field("limit") String limit);

    /**
     * The fav calls name their key vid, while the you_fav calls below use video_id. Each field
     * name must match its endpoint exactly.
     */
    @POST("/fav/create")
    @FormUrlEncoded
    Observable<BaseBean> createFav(@Field("vid") String vid);

    @POST("/fav/delete")
    @FormUrlEncoded
    Observable<BaseBean> deleteFav(@Field("vid") String vid);

    @POST("/fav/getList")
    @FormUrlEncoded
    Observable<BaseBean<FavoriteVideoListBean>> getFavList(@Field("page") String page, @Field("limit") String limit);

    /**
     * tid is the only field sent.
     */
    @POST("/task/setDone")
    @FormUrlEncoded
    Observable<BaseBean> setTaskDone(@Field("tid") String tid);

    /**
     * These three prize calls have no parameters, so each one goes out with an empty body.
     */
    @POST("/prize/getList")
    Observable<BaseBean<PrizeListBean>> getPrizeList();

    @POST("/prize/create")
    Observable<BaseBean<PrizeCreateBean>> createPrize();

    @POST("/prize/myList")
    Observable<BaseBean<MyPrizeListBean>> getMyPrizeList();

    @POST("/agent/getInfo")
    Observable<BaseBean<AgentInfoBean>> getAgentInfo();

    /**
     * money is sent as given text, so "10.50" and "10.5" reach the server as different strings.
     */
    @POST("/agent/applyExtract")
    @FormUrlEncoded
    Observable<BaseBean> applyExtract(@Field("money") String money, @Field("type") String type);

    @POST("/agent/getCanExchangeVipDay")
    Observable<BaseBean<ExchangeVipDayBean>> getExchangeVipDay();

    @POST("/agent/tiaoKuan")
    Observable<BaseBean<AgentTiaokuanBean>> getAgentTerms();

    @POST("/agent/getIncomeStat")
    Observable<BaseBean<IncomeStateBean>> getIncomeStat();

    @POST("/agent/getInviteStat")
    Observable<BaseBean<InviteStateBean>> getInviteStat();

    /**
     * The request is built the same way as the other page/limit calls, but the reply is typed as
     * WithDrawListBean.
     */
    @POST("/tixian_log/getList")
    @FormUrlEncoded
    Observable<BaseBean<WithDrawListBean>> getWithdrawLogList(@Field("page") String page,
                                                     @Field("limit") String limit);

    @POST("/tixian_log/getStat")
    Observable<BaseBean<WithdrawStateBean>> getWithdrawStat();

    /**
     * num is sent as text, and the reply is typed as ExpireDateBean.
     */
    @POST("/agent/exchangeVip")
    @FormUrlEncoded
    Observable<BaseBean<ExpireDateBean>> exchangeVip(@Field("num") String num);

    @POST("/agent/getIncomeList")
    @FormUrlEncoded
    Observable<BaseBean<IncomeListBean>> getIncomeList(@Field("page") String page,
                                              @Field("limit") String limit);

    @POST("/agent/getInviteList")
    @FormUrlEncoded
    Observable<BaseBean<InviteListBean>> getInviteList(@Field("page") String page,
                                              @Field("limit") String limit);

    /**
     * Uses the same caller-supplied path as getHomeList, and adds a uid field ahead of the paging
     * pair.
     */
    @POST("{path}")
    @FormUrlEncoded
    Observable<BaseBean<BaseListBean<PersonalVideoListItemBean>>> getPersonalVideoList(@Path(value = "path", encoded = true) String path, @Field("uid") String uid, @Field("page") String page, @Field("limit") String limit);

    @POST("/live/getTvList")
    @FormUrlEncoded
    Observable<BaseBean<BaseListBean<BannerItem>>> getTvList(@Field("page") String page, @Field("limit") String limit);

    @POST("/user/update")
    @FormUrlEncoded
    Observable<BaseBean> updateUser(@FieldMap Map<String, String> fields);

    /**
     * The type and mobile fields are sent in that order.
     */
    @POST("/user/sendVerifyCode")
    @FormUrlEncoded
    Observable<BaseBean> sendVerifyCode(@Field("type") String type, @Field("mobile") String mobile);

    @POST("/user/getInfo")
    Observable<BaseBean<UserInfoBean>> getUserInfo();

    /**
     * registerUser, loginUser and resetPassword all return UserBean. Login sends only mobile and
     * password, while the other two also send code.
     */
    @POST("/user/reg")
    @FormUrlEncoded
    Observable<BaseBean<UserBean>> registerUser(@Field("mobile") String mobile, @Field("code") String code, @Field("password") String password);

    @POST("/user/login")
    @FormUrlEncoded
    Observable<BaseBean<UserBean>> loginUser(@Field("mobile") String mobile, @Field("password") String password);

    @POST("/user/reset")
    @FormUrlEncoded
    Observable<BaseBean<UserBean>> resetPassword(@Field("mobile") String mobile, @Field("code") String code, @Field("password") String password);

    /**
     * getHotVideos and getRandomHotVideos send the same paging pair and parse the same
     * HotVideoListBean, and they differ only in the endpoint.
     */
    @POST("/hot_video/getList")
    @FormUrlEncoded
    Observable<BaseBean<HotVideoListBean>> getHotVideos(@Field("page") String page, @Field("limit") String limit);

    @POST("/hot_video/getRandList")
    @FormUrlEncoded
    Observable<BaseBean<HotVideoListBean>> getRandomHotVideos(@Field("page") String page, @Field("limit") String limit);

    /**
     * The reply is typed as AliVideoUrlBean.
     */
    @POST("/hot_video/getSource")
    @FormUrlEncoded
    Observable<BaseBean<AliVideoUrlBean>> getVideoSource(@Field("id") String id);

    /**
     * words is sent ahead of the paging pair.
     */
    @POST("/fuli/getList")
    @FormUrlEncoded
    Observable<BaseBean<BaseListBean<TaskItemBean>>> getFuliList(@Field("words") String words, @Field("page") String page, @Field("limit") String limit);

    @POST("/oss/getStsInfo")
    Observable<BaseBean<AliYunStsInfoBean>> getStsInfo();

    @FormUrlEncoded
    @POST("/share/writeCode")
    Observable<BaseBean> writeShareCode(@Field("code") String code);

    /**
     * Like updateUser, the caller picks which keys go into the body, and Retrofit's null checks
     * for the map apply here too.
     */
    @POST("/search/getUserList")
    @FormUrlEncoded
    Observable<BaseBean<BaseListBean<HomeInfoBean>>> searchUsers(@FieldMap Map<String, String> params);

    @POST("/share/myInfo")
    Observable<BaseBean<ShareInfoBean>> getShareInfo();

    /**
     * The Alipay and WeChat Pay order calls send the same price and biz_type fields. Each returns
     * its own result bean, AlipayResultBean here and WxPayResultBean below.
     */
    @POST("/my_alipay/createOrder")
    @FormUrlEncoded
    Observable<BaseBean<AlipayResultBean>> createAlipayOrder(@Field("price") String price,
                                                @Field("biz_type") String biz_type);
    @POST("/my_wxpay/createOrder")
    @FormUrlEncoded
    Observable<BaseBean<WxPayResultBean>> createWxPayOrder(@Field("price") String price,
                                                @Field("biz_type") String biz_type);
    /**
     * type is the only field sent.
     */
    @POST("/rtc/setCallType")
    @FormUrlEncoded
    Observable<BaseBean> setCallType(@Field("type") String type);

    /**
     * "/getList" is appended to the value, so "x" becomes "x/getList", resolved under the base
     * URL's path; a value with a leading slash, such as "/you_new_fav", resolves against the host root.
     */
    @POST("{path}/getList")
    @FormUrlEncoded
    Observable<BaseBean<BaseListBean<YouMoreListItemBean>>> getMoreList(@Path(value = "path", encoded = true) String path, @Field("page") String page, @Field("limit") String limit);

    /**
     * Uses the same caller-supplied path scheme as getHomeList, but the list items are parsed as
     * HotVideoListItemBean.
     */
    @POST("{path}")
    @FormUrlEncoded
    Observable<BaseBean<BaseListBean<HotVideoListItemBean>>> getHotVideoListByPath(@Path(value = "path", encoded = true) String path, @Field("page") String page, @Field("limit") String limit);


    /**
     * uid is sent ahead of the paging pair, and the reply is typed as YouSubBean.
     */
    @POST("/you_home/index")
    @FormUrlEncoded
    Observable<BaseBean<YouSubBean>> getYouHome(@Field("uid")String uid,@Field("page") String page, @Field("limit") String limit);

    /**
     * Creating a subscription sends channel_id, channel_name and channel_pic, while
     * deleteSubscription and isSubscribed send channel_id alone.
     */
    @POST("/you_sub/create")
    @FormUrlEncoded
    Observable<BaseBean> createSubscription(@Field("channel_id") String channel_id,
                               @Field("channel_name") String channel_name,@Field("channel_pic") String channel_pic);

    @POST("/you_sub/delete")
    @FormUrlEncoded
    Observable<BaseBean> deleteSubscription(@Field("channel_id") String channel_id);

    /**
     * Takes uid plus paging, while getNewSubList below takes only paging and parses the same
     * YouSubItemBean items.
     */
    @POST("/you_sub/getList")
    @FormUrlEncoded
    Observable<BaseBean<BaseListBean<YouSubItemBean>>> getSubList(@Field("uid") String uid, @Field("page") String page, @Field("limit") String limit);

    /**
     * createNewPlay, createYouFavorite and createNewDownload send the same five fields in the same
     * order to different endpoints.
     */
    @POST("/you_new_play/create")
    @FormUrlEncoded
    Observable<BaseBean> createNewPlay(@Field("video_id") String video_id,
                          @Field("title") String title, @Field("duration") String duration,
                          @Field("channel_id") String channel_id,
                          @Field("channel_name") String channel_name);

    @POST("/you_new_sub/getList")
    @FormUrlEncoded
    Observable<BaseBean<BaseListBean<YouSubItemBean>>> getNewSubList(@Field("page") String page, @Field("limit") String limit);

    @POST("/you_fav/create")
    @FormUrlEncoded
    Observable<BaseBean> createYouFavorite(@Field("video_id") String video_id,
                              @Field("title") String title, @Field("duration") String duration,
                              @Field("channel_id") String channel_id,
                              @Field("channel_name") String channel_name);

    /**
     * Deletion needs only video_id, unlike creation, which sends all five fields.
     */
    @POST("/you_fav/delete")
    @FormUrlEncoded
    Observable<BaseBean> deleteYouFav(@Field("video_id") String video_id);

    /**
     * Hits the same endpoint with the same fields as getYouFavoriteList below, but parses the
     * items as YouMoreListItemBean instead of YouListItemBean. The caller picks whichever item
     * shape it needs.
     */
    @POST("/you_fav/getList")
    @FormUrlEncoded
    Observable<BaseBean<BaseListBean<YouMoreListItemBean>>> getYouFavList(@Field("uid") String uid, @Field("page") String page, @Field("limit") String limit);

    @POST("/you_fav/getList")
    @FormUrlEncoded
    Observable<BaseBean<BaseListBean<YouListItemBean>>> getYouFavoriteList(@Field("uid") String uid, @Field("page") String page, @Field("limit") String limit);

    /**
     * words is the only field sent.
     */
    @POST("/you_new_search/create")
    @FormUrlEncoded
    Observable<BaseBean> createNewSearch(@Field("words") String words);

    /**
     * History entries are parsed as YouSearchHistoryItemBean inside the list wrapper.
     */
    @POST("/you_new_search/getList")
    @FormUrlEncoded
    Observable<BaseBean<BaseListBean<YouSearchHistoryItemBean>>> getNewSearchHistory(@Field("page") String page, @Field("limit") String limit);


    @POST("/you_new_down/create")
    @FormUrlEncoded
    Observable<BaseBean> createNewDownload(@Field("video_id") String video_id,
                              @Field("title") String title, @Field("duration") String duration,
                              @Field("channel_id") String channel_id,
                              @Field("channel_name") String channel_name);

    /**
     * type is sent ahead of the paging pair, and the items are parsed as YouListItemBean.
     */
    @POST("/you_feed/getList")
    @FormUrlEncoded
    Observable<BaseBean<BaseListBean<YouListItemBean>>> getYouFeedList(@Field("type") String type, @Field("page") String page, @Field("limit") String limit);

    /**
     * The reply is typed as SessionBean rather than a BaseListBean.
     */
    @POST("/msg/sessionList")
    @FormUrlEncoded
    Observable<BaseBean<SessionBean>> getSessionList(@Field("page") String page, @Field("limit") String limit);

    /**
     * sid and mid are sent together with the paging pair in one body.
     */
    @POST("/msg/getList")
    @FormUrlEncoded
    Observable<BaseBean<MessageBean>> getMessageList(@Field("sid") String sid, @Field("mid") String mid, @Field("page") String page, @Field("limit") String limit);

    /**
     * msg_type is sent exactly as the caller gives it.
     */
    @POST("/msg/send")
    @FormUrlEncoded
    Observable<BaseBean<SendMessageBean>> sendMessage(@Field("target_uid") String targetUid, @Field("msg") String msg, @Field("msg_type") String msg_type);

    /**
     * Only sid is needed.
     */
    @POST("/msg/deleteSession")
    @FormUrlEncoded
    Observable<BaseBean> deleteSession(@Field("sid") String sid);

    /**
     * The data part is a bare List rather than the BaseListBean wrapper the other list calls use.
     */
    @POST("/cmt_lib/getList")
    @FormUrlEncoded
    Observable<BaseBean<List<CommentListItemBean>>> getCommentList(@Field("id") String id);

    /**
     * isFavorite and isSubscribed each send a single id field and return a bean typed for that
     * check.
     */
    @POST("/you_fav/isFav")
    @FormUrlEncoded
    Observable<BaseBean<IsCollectBean>> isFavorite(@Field("video_id") String video_id);

    @POST("/you_sub/isSub")
    @FormUrlEncoded
    Observable<BaseBean<IsSubBean>> isSubscribed(@Field("channel_id") String channel_id);

    /**
     * A bodiless POST whose data is parsed as BannerList.
     */
    @POST("/live/getList")
    Observable<BaseBean<BannerList>> getLiveList();

    /**
     * The items are parsed as DynamicItemBean.
     */
    @POST("/service/getList")
    @FormUrlEncoded
    Observable<BaseBean<BaseListBean<DynamicItemBean>>> getServiceList(@Field("page") String page, @Field("limit") String limit);

    /**
     * Sends the paging pair and reuses HomeInfoBean for the list items.
     */
    @POST("/fans/getList")
    @FormUrlEncoded
    Observable<BaseBean<BaseListBean<HomeInfoBean>>> getFansList(@Field("page") String page, @Field("limit") String limit);

}
