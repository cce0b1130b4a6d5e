package app.api;

import com.zq.huolient.beans.AddFireValueBean;
import com.zq.huolient.beans.AgentInfoBean;
import com.zq.huolient.beans.AgetentTiaokuanBean;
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

import e.a.C;

import java.util.List;
import java.util.Map;

import retrofit2.http.Field;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;
import retrofit2.http.Path;

/**
 * Endpoints of the main service, all sent as POST. In methods with form fields, a null String
 * argument leaves that key out of the body rather than sending it empty.
 */
public interface MainApi {

    /**
     * The caller supplies the path, and it counts as one segment: a slash inside it is
     * percent-encoded. With no leading slash, it resolves under the base URL's path, while the
     * fixed "/..." endpoints resolve against the host root. The third parameter is named live but
     * is sent as limit.
     */
    @POST("{path}")
    @FormUrlEncoded
    C<BaseBean<BaseListBean<HomeInfoBean>>> getHomeList(@Path("path") String path,
            @Field("page") String page, @Field("limit") String live);

    @POST("/channel/getStat")
    C<BaseBean<ChannelStateBean>> getChannelStat();

    /**
     * Size, dimensions and duration are passed as Strings and sent verbatim, so the caller decides
     * their number format.
     */
    @POST("/feeds/create")
    @FormUrlEncoded
    C<BaseBean> createFeed(@Field("key") String key, @Field("pic") String pic,
                           @Field("src") String src, @Field("size") String size,
                           @Field("width") String width, @Field("height") String height,
                           @Field("duration") String duration,
                           @Field("is_public") String is_public);

    @POST("/feeds/delete")
    @FormUrlEncoded
    C<BaseBean> deleteFeed(@Field("id") String id);

    @POST("/feeds/setPublic")
    @FormUrlEncoded
    C<BaseBean> setFeedPublic(@Field("id") String id, @Field("is_public") String isPublic);

    @POST("/follow/getList")
    @FormUrlEncoded
    C<BaseBean<BaseListBean<HomeInfoBean>>> getFollowList(@Field("page") String page,
                                                           @Field("limit") String limit);

    @POST("/follow/create")
    @FormUrlEncoded
    C<BaseBean> createFollow(@Field("target_uid") String targetUid);

    @POST("/follow/delete")
    @FormUrlEncoded
    C<BaseBean> deleteFollow(@Field("target_uid") String targetUid);

    @POST("/home/getInfo")
    @FormUrlEncoded
    C<BaseBean<HomeInfoBean>> getHomeInfo(@Field("uid") String uid);

    @POST("/gift/send")
    @FormUrlEncoded
    C<BaseBean<SendGiftBean>> sendGift(@Field("target_uid") String targetUid,
                                     @Field("goods_id") String goodsId,
                                     @Field("num") String num);

    @POST("/money_log/getList")
    @FormUrlEncoded
    C<BaseBean<BaseListBean<ReceivedGiftItemBean>>> getMoneyLogList(@Field("page") String page, @Field("limit") String live);

    @POST("/money_log/getStat")
    C<BaseBean<ReceivedGiftStatisticsBean>> getMoneyStat();

    @POST("/fire_value/getInfo")
    C<BaseBean<FireValueBean>> getFireValueInfo();

    @POST("/fire_value/add")
    @FormUrlEncoded
    C<BaseBean<AddFireValueBean>> addFireValue(@Field("id") String id);

    @POST("/channel/create")
    @FormUrlEncoded
    C<BaseBean> createChannel(@Field("mobile") String mobile, @Field("code") String code);

    @POST("/channel/delete")
    @FormUrlEncoded
    C<BaseBean> deleteChannel(@Field("channel_uid") String channelUid);

    @POST("/channel/getList")
    @FormUrlEncoded
    C<BaseBean<ChannelListBean>> getChannelList(@Field("page") String page, @Field("limit") String live);

    @POST("/fav/create")
    @FormUrlEncoded
    C<BaseBean> createFav(@Field("vid") String vid);

    @POST("/fav/delete")
    @FormUrlEncoded
    C<BaseBean> deleteFav(@Field("vid") String vid);

    @POST("/fav/getList")
    @FormUrlEncoded
    C<BaseBean<FavoriteVideoListBean>> getFavList(@Field("page") String page, @Field("limit") String live);

    @POST("/task/setDone")
    @FormUrlEncoded
    C<BaseBean> setTaskDone(@Field("tid") String tid);

    @POST("/prize/getList")
    C<BaseBean<PrizeListBean>> getPrizeList();

    @POST("/prize/create")
    C<BaseBean<PrizeCreateBean>> createPrize();

    @POST("/prize/myList")
    C<BaseBean<MyPrizeListBean>> getMyPrizeList();

    @POST("/agent/getInfo")
    C<BaseBean<AgentInfoBean>> getAgentInfo();

    /**
     * money is sent exactly as the caller formatted it, so "10.50" stays "10.50". No rounding or
     * parsing happens here.
     */
    @POST("/agent/applyExtract")
    @FormUrlEncoded
    C<BaseBean> applyExtract(@Field("money") String money, @Field("type") String type);

    @POST("/agent/getCanExchangeVipDay")
    C<BaseBean<ExchangeVipDayBean>> getExchangeVipDay();

    @POST("/agent/tiaoKuan")
    C<BaseBean<AgetentTiaokuanBean>> getAgentTerms();

    @POST("/agent/getIncomeStat")
    C<BaseBean<IncomeStateBean>> getIncomeStat();

    @POST("/agent/getInviteStat")
    C<BaseBean<InviteStateBean>> getInviteStat();

    @POST("/tixian_log/getList")
    @FormUrlEncoded
    C<BaseBean<WithDrawListBean>> getWithdrawLogList(@Field("page") String page,
                                                     @Field("limit") String limit);

    @POST("/tixian_log/getStat")
    C<BaseBean<WithdrawStateBean>> getWithdrawStat();

    @POST("/agent/exchangeVip")
    @FormUrlEncoded
    C<BaseBean<ExpireDateBean>> exchangeVip(@Field("num") String num);

    @POST("/agent/getIncomeList")
    @FormUrlEncoded
    C<BaseBean<IncomeListBean>> getIncomeList(@Field("page") String page,
                                              @Field("limit") String limit);

    @POST("/agent/getInviteList")
    @FormUrlEncoded
    C<BaseBean<InviteListBean>> getInviteList(@Field("page") String page,
                                              @Field("limit") String limit);

    /**
     * The same path rule applies as in getHomeList, with uid added to the form.
     */
    @POST({"{path}"})
    @FormUrlEncoded
    C<BaseBean<BaseListBean<PersonalVideoListItemBean>>> getPersonalVideoList(@Path("path") String path, @Field("uid") String uid, @Field("page") String page, @Field("limit") String live);

    @POST("/live/getTvList")
    @FormUrlEncoded
    C<BaseBean<BaseListBean<BannerItem>>> getTvList(@Field("page") String page, @Field("limit") String limit);

    /**
     * Each map entry becomes a form field. A null map, key or value throws
     * IllegalArgumentException when the call is built. An empty map sends an empty body.
     */
    @POST("/user/update")
    @FormUrlEncoded
    C<BaseBean> updateUser(@FieldMap Map<String, String> fields);

    @POST("/user/sendVerifyCode")
    @FormUrlEncoded
    C<BaseBean> sendVerifyCode(@Field("type") String type, @Field("mobile") String mobile);

    @POST("/user/getInfo")
    C<BaseBean<UserInfoBean>> getUserInfo();

    /**
     * registerUser, loginUser and resetPassword all return UserBean, so a reset yields the same
     * result type as a login.
     */
    @POST("/user/reg")
    @FormUrlEncoded
    C<BaseBean<UserBean>> registerUser(@Field("mobile") String mobile, @Field("code") String code, @Field("password") String password);

    @POST("/user/login")
    @FormUrlEncoded
    C<BaseBean<UserBean>> loginUser(@Field("mobile") String mobile, @Field("password") String password);

    @POST("/user/reset")
    @FormUrlEncoded
    C<BaseBean<UserBean>> resetPassword(@Field("mobile") String mobile, @Field("code") String code, @Field("password") String password);

    @POST("/hot_video/getList")
    @FormUrlEncoded
    C<BaseBean<HotVideoListBean>> getHotVideos(@Field("page") String page, @Field("limit") String limit);

    /**
     * The request and result shape match getHotVideos; only the endpoint differs.
     */
    @POST("/hot_video/getRandList")
    @FormUrlEncoded
    C<BaseBean<HotVideoListBean>> getRandomHotVideos(@Field("page") String page, @Field("limit") String limit);

    @POST("/hot_video/getSource")
    @FormUrlEncoded
    C<BaseBean<AliVideoUrlBean>> getVideoSource(@Field("id") String id);

    @POST("/fuli/getList")
    @FormUrlEncoded
    C<BaseBean<BaseListBean<TaskItemBean>>> getFuliList(@Field("words") String words, @Field("page") String page, @Field("limit") String limit);

    @POST("/oss/getStsInfo")
    C<BaseBean<AliYunStsInfoBean>> getStsInfo();

    @FormUrlEncoded
    @POST("/share/writeCode")
    C<BaseBean> writeShareCode(@Field("code") String code);

    /**
     * The same map rules apply as in updateUser.
     */
    @POST("/search/getUserList")
    @FormUrlEncoded
    C<BaseBean<BaseListBean<HomeInfoBean>>> searchUsers(@FieldMap Map<String, String> params);

    @POST("/share/myInfo")
    C<BaseBean<ShareInfoBean>> getShareInfo();

    /**
     * price is a String, so the caller controls the decimal format. createWxPayOrder takes the
     * same two fields and differs only in path and result bean.
     */
    @POST("/my_alipay/createOrder")
    @FormUrlEncoded
    C<BaseBean<AlipayResultBean>> createAlipayOrder(@Field("price") String price,
                                                @Field("biz_type") String biz_type);
    @POST("/my_wxpay/createOrder")
    @FormUrlEncoded
    C<BaseBean<WxPayResultBean>> createWxPayOrder(@Field("price") String price,
                                                @Field("biz_type") String biz_type);
    @POST("/rtc/setCallType")
    @FormUrlEncoded
    C<BaseBean> setCallType(@Field("type") String type);

    /**
     * "/getList" is appended to the value, so "x" becomes "x/getList", resolved under the base
     * URL's path. A slash inside the value is percent-encoded, so the value must be a single
     * segment.
     */
    @POST({"{path}/getList"})
    @FormUrlEncoded
    C<BaseBean<BaseListBean<YouMoreListItemBean>>> getMoreList(@Path("path") String path, @Field("page") String page, @Field("limit") String live);

    /**
     * This matches getHomeList but parses video items. Both use a path chosen by the caller, so
     * the item type has to fit whatever that path returns.
     */
    @POST({"{path}"})
    @FormUrlEncoded
    C<BaseBean<BaseListBean<HotVideoListItemBean>>> getHotVideoListByPath(@Path("path") String path, @Field("page") String page, @Field("limit") String live);


    /**
     * It takes uid, page and limit like getSubList, but returns a single YouSubBean instead of a
     * paged list.
     */
    @POST("/you_home/index")
    @FormUrlEncoded
    C<BaseBean<YouSubBean>> getYouHome(@Field("uid")String uid,@Field("page") String page, @Field("limit") String live);

    @POST("/you_sub/create")
    @FormUrlEncoded
    C<BaseBean> createSubscription(@Field("channel_id") String channel_id,
                               @Field("channel_name") String channel_name,@Field("channel_pic") String channel_pic);

    @POST("/you_sub/delete")
    @FormUrlEncoded
    C<BaseBean> deleteSubscription(@Field("channel_id") String channel_id);

    @POST("/you_sub/getList")
    @FormUrlEncoded
    C<BaseBean<BaseListBean<YouSubItemBean>>> getSubList(@Field("uid") String uid, @Field("page") String page, @Field("limit") String live);

    /**
     * createNewPlay, createYouFavorite and createNewDownload send the same five fields to
     * different endpoints.
     */
    @POST("/you_new_play/create")
    @FormUrlEncoded
    C<BaseBean> createNewPlay(@Field("video_id") String video_id,
                          @Field("title") String title, @Field("duration") String duration,
                          @Field("channel_id") String channel_id,
                          @Field("channel_name") String channel_name);

    @POST("/you_new_sub/getList")
    @FormUrlEncoded
    C<BaseBean<BaseListBean<YouSubItemBean>>> getNewSubList(@Field("page") String page, @Field("limit") String live);

    @POST("/you_fav/create")
    @FormUrlEncoded
    C<BaseBean> createYouFavorite(@Field("video_id") String video_id,
                              @Field("title") String title, @Field("duration") String duration,
                              @Field("channel_id") String channel_id,
                              @Field("channel_name") String channel_name);

    @POST("/you_fav/delete")
    @FormUrlEncoded
    C<BaseBean> deleteYouFav(@Field("video_id") String video_id);

    /**
     * getYouFavList and getYouFavoriteList post to the same endpoint and parse the reply into
     * different item beans.
     */
    @POST("/you_fav/getList")
    @FormUrlEncoded
    C<BaseBean<BaseListBean<YouMoreListItemBean>>> getYouFavList(@Field("uid") String uid, @Field("page") String page, @Field("limit") String live);

    @POST("/you_fav/getList")
    @FormUrlEncoded
    C<BaseBean<BaseListBean<YouListItemBean>>> getYouFavoriteList(@Field("uid") String uid, @Field("page") String page, @Field("limit") String live);

    @POST("/you_new_search/create")
    @FormUrlEncoded
    C<BaseBean> createNewSearch(@Field("words") String words);

    @POST("/you_new_search/getList")
    @FormUrlEncoded
    C<BaseBean<BaseListBean<YouSearchHistoryItemBean>>> getNewSearchHistory(@Field("page") String page, @Field("limit") String live);


    @POST("/you_new_down/create")
    @FormUrlEncoded
    C<BaseBean> createNewDownload(@Field("video_id") String video_id,
                              @Field("title") String title, @Field("duration") String duration,
                              @Field("channel_id") String channel_id,
                              @Field("channel_name") String channel_name);

    @POST("/you_feed/getList")
    @FormUrlEncoded
    C<BaseBean<BaseListBean<YouListItemBean>>> getYouFeedList(@Field("type") String type, @Field("page") String page, @Field("limit") String live);

    @POST("/msg/sessionList")
    @FormUrlEncoded
    C<BaseBean<SessionBean>> getSessionList(@Field("page") String page, @Field("limit") String live);

    @POST("/msg/getList")
    @FormUrlEncoded
    C<BaseBean<MessageBean>> getMessageList(@Field("sid") String sid, @Field("mid") String mid, @Field("page") String page, @Field("limit") String live);

    @POST("/msg/send")
    @FormUrlEncoded
    C<BaseBean<SendMessageBean>> sendMessage(@Field("target_uid") String targetUid, @Field("msg") String msg, @Field("msg_type") String msg_type);

    @POST("/msg/deleteSession")
    @FormUrlEncoded
    C<BaseBean> deleteSession(@Field("sid") String sid);

    /**
     * The data is a bare list rather than a BaseListBean, so it has no paging fields and the call
     * takes only id.
     */
    @POST("/cmt_lib/getList")
    @FormUrlEncoded
    C<BaseBean<List<CommentListItemBean>>> getCommentList(@Field("id") String id);

    @POST("/you_fav/isFav")
    @FormUrlEncoded
    C<BaseBean<IsCollectBean>> isFavorite(@Field("video_id") String video_id);

    @POST("/you_sub/isSub")
    @FormUrlEncoded
    C<BaseBean<IsSubBean>> isSubscribed(@Field("channel_id") String channel_id);

    @POST("/live/getList")
    C<BaseBean<BannerList>> getLiveList();

    @POST("/service/getList")
    @FormUrlEncoded
    C<BaseBean<BaseListBean<DynamicItemBean>>> getServiceList(@Field("page") String page, @Field("limit") String live);

    @POST("/fans/getList")
    @FormUrlEncoded
    C<BaseBean<BaseListBean<HomeInfoBean>>> getFansList(@Field("page") String page, @Field("limit") String live);

}
