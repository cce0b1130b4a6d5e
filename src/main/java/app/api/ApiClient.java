/*
 * Wraps the app's remote calls as static methods, each handing the caller's observer the result of
 * one request. Most methods take a request from one of the ApiServices accessors (api, uploadApi,
 * youApi, hostApi, downloadApi, geocoderApi and the primary, secondary and tertiary config
 * services). They pass it through ResponseTransformer with the caller's Context and subscribe the
 * observer, so results and failures arrive only through that observer and the methods return
 * nothing. Config lookups use applyConfig, and every other request uses apply. Upload methods
 * build multipart bodies through buildAuthHeaders, buildFileBody and buildSignString, which add
 * the device id from DeviceIds and the auth code read from AppState on each call. The class has no
 * fields, so calls share no state and need no set order, except that postMap may write location
 * entries into the map it is given.
 */
package app.api;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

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
import com.zq.huolient.beans.ConfigBean;
import com.zq.huolient.beans.DynamicItemBean;
import com.zq.huolient.beans.ExchangeVipDayBean;
import com.zq.huolient.beans.ExpireDateBean;
import com.zq.huolient.beans.FireValueBean;
import com.zq.huolient.beans.HomeInfoBean;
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
import com.zq.huolient.beans.UploadAudioBean;
import com.zq.huolient.beans.UploadImageBean;
import com.zq.huolient.beans.UploadVideoBean;
import com.zq.huolient.beans.UserBean;
import com.zq.huolient.beans.UserInfoBean;
import com.zq.huolient.beans.VideoFormatBean;
import com.zq.huolient.beans.WithDrawListBean;
import com.zq.huolient.beans.WithdrawStateBean;
import com.zq.huolient.beans.WxPayResultBean;
import com.zq.huolient.beans.YouChannelListBean;
import com.zq.huolient.beans.YouDownloadInfoBean;
import com.zq.huolient.beans.YouHostListItemBean;
import com.zq.huolient.beans.YouListBean;
import com.zq.huolient.beans.YouListItemBean;
import com.zq.huolient.beans.YouMoreListItemBean;
import com.zq.huolient.beans.YouPageParamsBean;
import com.zq.huolient.beans.YouSearchHistoryItemBean;
import com.zq.huolient.beans.YouSubBean;
import com.zq.huolient.beans.YouSubItemBean;

import app.state.AppState;
import app.common.ui.DeviceIds;
import app.common.ui.PrefUtils;

import io.reactivex.Observer;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import java.io.File;
import java.net.FileNameMap;
import java.net.URLConnection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * All members are static, so callers use the class without creating an instance. The caller's
 * Context is passed along to ResponseTransformer with every request.
 */
public class ApiClient {

    // An empty map is filled with the stored location before posting.
    public static void postMap(Context context, Map<String, String> map,
                               final ProgressObserver observer) {
        // The location is added only when the map arrives with no entries. A map with even one
        // entry, which is always the case when postSingleParam calls this, is sent exactly as
        // given.
        if (map.size() == 0) {
            // The stored location is read as an array of at least five values in the order
            // province, city, district, lng, lat. A null result leaves the map empty, and it is
            // sent empty. Any slot that is null or empty is left out. For example, if only the
            // city slot is empty, the map gets province, district, lng and lat but no city.
            String[] strs = PrefUtils.getLocationInfo(context);
            if (strs != null) {
                if (!TextUtils.isEmpty(strs[0])) {
                    map.put("province", strs[0]);
                }
                if (!TextUtils.isEmpty(strs[1])) {
                    map.put("city", strs[1]);
                }
                if (!TextUtils.isEmpty(strs[2])) {
                    map.put("district", strs[2]);
                }
                if (!TextUtils.isEmpty(strs[3])) {
                    map.put("lng", strs[3]);
                }
                if (!TextUtils.isEmpty(strs[4])) {
                    map.put("lat", strs[4]);
                }
            }
        }
        // This runs after the location step, and the map is the caller's own object, so any
        // location entries added above stay in it after this method returns.
        ApiServices.api()
                .updateUser(map)
                .compose(upstream -> ResponseTransformer.apply(context, upstream))
                .subscribe(observer);
    }

    /**
     * Logs the type at error level under a fixed tag, then sends it unchanged to setCallType. The
     * observer is a raw ProgressObserver, so no result type is declared for it.
     */
    public static void setCallType(Context context, final String type, final ProgressObserver observer) {
        Log.e("mamz setCallType", "type=" + type);
        ApiServices.api()
                .setCallType(type)
                .compose(upstream -> ResponseTransformer.apply(context, upstream))
                .subscribe(observer);
    }
    public static void uploadAudioFile(Context context, final String file, final ProgressObserver<UploadAudioBean> observer) {
        File audioFile = new File(file);
        RequestBody requestFile = RequestBody.create(MediaType.parse("audio/*"), audioFile);
        MultipartBody.Part body = MultipartBody.Part.createFormData("file", audioFile.getName(), requestFile);

        ApiServices.uploadApi()
                .uploadAudioFile(body, buildSignString())
                .compose(upstream -> ResponseTransformer.apply(context, upstream))
                .subscribe(observer);
    }

    /**
     * The body comes from buildFileBody, so the parts are device_id, auth_code, sign and then
     * file, in that order. The service receives them as a list of parts rather than one body.
     */
    public static void uploadAudioByPath(Context context,
                                         String path,
                                         ProgressObserver<UploadAudioBean> observer) {
        ApiServices.uploadApi()
                .uploadAudioByPath(buildFileBody(path).build().parts())
                .compose(upstream -> ResponseTransformer.apply(context, upstream))
                .subscribe(observer);
    }

    public static void uploadImage(Context context, final String file, final ProgressObserver<UploadImageBean> observer) {
        File imageFile = new File(file);
        RequestBody requestFile = RequestBody.create(MediaType.parse("image/*"), imageFile);
        MultipartBody.Part body = MultipartBody.Part.createFormData("file", imageFile.getName(), requestFile);

        ApiServices.uploadApi()
                .uploadImage(body, buildSignString() + ";width=300")
                .compose(upstream -> ResponseTransformer.apply(context, upstream))
                .subscribe(observer);
    }

    public static void uploadVideoFile(Context context,
                                       final String path,
                                       final ProgressObserver<UploadVideoBean> observer) {
        File videoFile = new File(path);
        RequestBody requestFile = RequestBody.create(MediaType.parse("video/*"), videoFile);
        MultipartBody.Part body = MultipartBody.Part.createFormData("file", videoFile.getName(), requestFile);

        ApiServices.uploadApi()
                .uploadVideoFile(body, buildSignString() + ";width=300")
                .compose(upstream -> ResponseTransformer.apply(context, upstream))
                .subscribe(observer);
    }

    public static void uploadVideoResized(Context context,
                                          final String path,
                                          final ProgressObserver<UploadVideoBean> observer) {
        ApiServices.uploadApi()
                .uploadVideoResized(buildFileBody(path).addFormDataPart("width", "300").build().parts())
                .compose(upstream -> ResponseTransformer.apply(context, upstream))
                .subscribe(observer);
    }

    /**
     * The id goes unchanged to isFavorite, and the observer receives an IsCollectBean. addFavorite
     * and removeFavorite send a vid to createFav and deleteFav.
     */
    public static void fetchIsCollect(Context context,
                                      String id,
                                      final ProgressObserver<IsCollectBean> observer) {
        ApiServices.api()
                .isFavorite(id)
                .compose(upstream -> ResponseTransformer.apply(context, upstream))
                .subscribe(observer);
    }


    /**
     * Pairs with unfollow below, which sends the same target uid to deleteFollow instead of
     * createFollow.
     */
    public static void follow(Context context,
                                  String targetUid,
                                  final ProgressObserver observer) {
        ApiServices.api()
                .createFollow(targetUid)
                .compose(upstream -> ResponseTransformer.apply(context, upstream))
                .subscribe(observer);
    }

    /**
     * Reverse of follow: the same uid goes to deleteFollow. Nothing here checks whether a follow
     * exists first.
     */
    public static void unfollow(Context context,
                                  String targetUid,
                                  final ProgressObserver observer) {
        ApiServices.api()
                .deleteFollow(targetUid)
                .compose(upstream -> ResponseTransformer.apply(context, upstream))
                .subscribe(observer);
    }

    /**
     * Sends the id to deleteFeed on the main service. setFeedPublic and createFeed also call feed
     * operations on that service.
     */
    public static void deleteVideo(Context context,
                                  String id,
                                  final ProgressObserver observer) {
        ApiServices.api()
                .deleteFeed(id)
                .compose(upstream -> ResponseTransformer.apply(context, upstream))
                .subscribe(observer);
    }


    /**
     * Uses applyConfig rather than apply, as all six config methods do. The key goes to
     * getConfigByInstall, the same call that fetchPrimaryConfigByKey and fetchTertiaryConfigByKey
     * make on their own services.
     */
    public static void fetchSecondaryConfigByKey(Context context,
                                    String key,
                                    final ProgressObserver<ConfigBean> observer) {
        ApiServices.secondaryConfigApi()
                .getConfigByInstall(key)
                .compose(upstream -> ResponseTransformer.applyConfig(context, upstream))
                .subscribe(observer);
    }

    /**
     * Keyless lookup on the primary config service. fetchPrimaryConfigByKey asks the same service
     * by key.
     */
    public static void fetchPrimaryConfig(Context context, final ProgressObserver<ConfigBean> observer) {
        ApiServices.primaryConfigApi()
                .getConfig()
                .compose(upstream -> ResponseTransformer.applyConfig(context, upstream))
                .subscribe(observer);
    }


    /**
     * Channel id, name and picture are sent as three arguments in that order. unsubscribeChannel
     * takes only the id, and fetchIsSubscribed checks by id through isSubscribed.
     */
    public static void createSubscription(Context context,
                                    String channelId,
                                    String channelName,
                                    String channelPic,
                                    final ProgressObserver observer) {
        ApiServices.api()
                .createSubscription(channelId, channelName, channelPic)
                .compose(upstream -> ResponseTransformer.apply(context, upstream))
                .subscribe(observer);
    }

    public static void fetchHomeFiltered(Context context,
                                         String page,
                                         String limit,
                                         String sex,
                                         String isOnline,
                                         String province,
                                         String city,
                                         final ProgressObserver<BaseListBean<HomeInfoBean>> observer) {
        // Only non-empty values become entries (page, limit, sex, is_online, province and city).
        // With all six empty the map is sent empty. No stored location is
        // added, because this path does not go through postMap.
        Map<String, String> map = new HashMap<>();
        // For example, page "1", limit "20" and every other value empty give a map of two entries,
        // page and limit.
        if (!TextUtils.isEmpty(page)) {
            map.put("page", page);
        }
        if (!TextUtils.isEmpty(limit)) {
            map.put("limit", limit);
        }
        if (!TextUtils.isEmpty(sex)) {
            map.put("sex", sex);
        }
        if (!TextUtils.isEmpty(isOnline)) {
            map.put("is_online", isOnline);
        }
        if (!TextUtils.isEmpty(province)) {
            map.put("province", province);
        }
        if (!TextUtils.isEmpty(city)) {
            map.put("city", city);
        }
        // The filter map goes to searchUsers, while fetchHomeInfoList reaches getHomeList with a
        // path, page and limit. Both return a BaseListBean of HomeInfoBean.
        ApiServices.api()
                .searchUsers(map)
                .compose(upstream -> ResponseTransformer.apply(context, upstream))
                .subscribe(observer);
    }

    /**
     * The flag is sent as a string: true becomes "1" and false becomes "0". createFeed takes its
     * isPublic value already as a string and passes it as is.
     */
    public static void setFeedPublic(Context context,
                                       String id,
                                       boolean isPublic,
                                       final ProgressObserver observer) {
        String param = isPublic ? "1" : "0";
        ApiServices.api()
                .setFeedPublic(id, param)
                .compose(upstream -> ResponseTransformer.apply(context, upstream))
                .subscribe(observer);
    }

    /**
     * Passes sid, mid, page and limit unchanged and in that order. None of them is checked or
     * defaulted here.
     */
    public static void fetchMessageList(Context context,
                                    String sid,
                                    String mid,
                                    String page,
                                    String limit,
                                    final ProgressObserver<MessageBean> observer) {
        ApiServices.api()
                .getMessageList(sid, mid, page, limit)
                .compose(upstream -> ResponseTransformer.apply(context, upstream))
                .subscribe(observer);
    }

    /**
     * The id goes unchanged to isSubscribed, and the observer receives an IsSubBean.
     */
    public static void fetchIsSubscribed(Context context,
                                         String id,
                                         final ProgressObserver<IsSubBean> observer) {
        ApiServices.api()
                .isSubscribed(id)
                .compose(upstream -> ResponseTransformer.apply(context, upstream))
                .subscribe(observer);
    }

    /**
     * Takes no arguments apart from the context. addFireValue below posts an id to a separate call
     * and returns an AddFireValueBean instead of a FireValueBean.
     */
    public static void fetchFireValue(Context context,
                                      final ProgressObserver<FireValueBean> observer) {
        ApiServices.api()
                .getFireValueInfo()
                .compose(upstream -> ResponseTransformer.apply(context, upstream))
                .subscribe(observer);
    }

    /**
     * One of three prize calls that take no arguments: getPrizeList here, and createPrize and
     * getMyPrizeList below, each with its own bean type.
     */
    public static void fetchPrizeList(Context context, final ProgressObserver<PrizeListBean> observer) {
        ApiServices.api()
                .getPrizeList()
                .compose(upstream -> ResponseTransformer.apply(context, upstream))
                .subscribe(observer);
    }

    /**
     * Takes only the id and returns a plain List rather than a BaseListBean, so no page or limit
     * is sent, unlike the paged list methods.
     */
    public static void fetchComments(Context context,
                                     String id,
                                     final ProgressObserver<List<CommentListItemBean>> observer) {
        ApiServices.api()
                .getCommentList(id)
                .compose(upstream -> ResponseTransformer.apply(context, upstream))
                .subscribe(observer);
    }

    /**
     * Takes nothing but the context. The result arrives as a PrizeCreateBean.
     */
    public static void createPrize(Context context, final ProgressObserver<PrizeCreateBean> observer) {
        ApiServices.api()
                .createPrize()
                .compose(upstream -> ResponseTransformer.apply(context, upstream))
                .subscribe(observer);
    }

    /**
     * Sends no paging values. The observer receives a MyPrizeListBean from getMyPrizeList.
     */
    public static void fetchMyPrizeList(Context context, final ProgressObserver<MyPrizeListBean> observer) {
        ApiServices.api()
                .getMyPrizeList()
                .compose(upstream -> ResponseTransformer.apply(context, upstream))
                .subscribe(observer);
    }

    /**
     * The single argument a goes to exchangeVip, and the observer receives an ExpireDateBean.
     * fetchExchangeVipDay calls getExchangeVipDay with no argument.
     */
    public static void fetchExpireDate(Context context,
                                       String a,
                                       final ProgressObserver<ExpireDateBean> observer) {
        ApiServices.api()
                .exchangeVip(a)
                .compose(upstream -> ResponseTransformer.apply(context, upstream))
                .subscribe(observer);
    }

    /**
     * Sends the same five values in the same order as collectVideo and createNewDownload: videoId,
     * title, duration, channelId, channelName. The three differ only in the service call they
     * make.
     */
    public static void createNewPlay(Context context,
                                 String videoId,
                                 String title,
                                 String duration,
                                 String channelId,
                                 String channelName,
                                 final ProgressObserver observer) {
        ApiServices.api()
                .createNewPlay(videoId, title, duration, channelId, channelName)
                .compose(upstream -> ResponseTransformer.apply(context, upstream))
                .subscribe(observer);
    }

    /**
     * Mobile and code go to createChannel in that order. deleteChannel takes a channel uid
     * instead.
     */
    public static void addAgentChannel(Context context,
                                 String mobile,
                                 String code,
                                 final ProgressObserver observer) {
        ApiServices.api()
                .createChannel(mobile, code)
                .compose(upstream -> ResponseTransformer.apply(context, upstream))
                .subscribe(observer);
    }

    /**
     * Target uid, text and message type are sent unchanged in that order. The message type is a
     * plain string, so the caller chooses its value.
     */
    public static void sendMessage(Context context, String targetUid,
                                   String msg,
                                   String msgType,
                                   final ProgressObserver<SendMessageBean> observer) {
        ApiServices.api()
                .sendMessage(targetUid, msg, msgType)
                .compose(upstream -> ResponseTransformer.apply(context, upstream))
                .subscribe(observer);
    }


    /**
     * Secondary config service without a key; fetchSecondaryConfigByKey asks the same service by key.
     */
    public static void fetchSecondaryConfig(Context context,
                                    final ProgressObserver<ConfigBean> observer) {
        ApiServices.secondaryConfigApi()
                .getConfig()
                .compose(upstream -> ResponseTransformer.applyConfig(context, upstream))
                .subscribe(observer);
    }

    /**
     * The id goes to addFireValue, and the observer receives an AddFireValueBean.
     */
    public static void addFireValue(Context context, String id, final ProgressObserver<AddFireValueBean> observer) {
        ApiServices.api()
                .addFireValue(id)
                .compose(upstream -> ResponseTransformer.apply(context, upstream))
                .subscribe(observer);
    }

    /**
     * Logs page, size and the context at error level before the request. The size value goes to
     * getSessionList in the second position, the slot that limit takes in the other paged calls.
     */
    public static void fetchSessionList(Context context,
                                        String page,
                                        String size,
                                        final ProgressObserver<SessionBean> observer) {
        Log.e("mamz", "getHotVideoList page=" + page + " limit=" + size + " context=" + context);
        ApiServices.api()
                .getSessionList(page, size)
                .compose(upstream -> ResponseTransformer.apply(context, upstream))
                .subscribe(observer);
    }


    /**
     * Takes no arguments and reads getAgentTerms. fetchAgentInfo reads getAgentInfo for the
     * agent's own details.
     */
    public static void fetchAgreement(Context context,
                                      final ProgressObserver<AgentTiaokuanBean> observer) {
        ApiServices.api()
                .getAgentTerms()
                .compose(upstream -> ResponseTransformer.apply(context,
                        upstream))
                .subscribe(observer);
    }

    /**
     * Keyless lookup on the tertiary config service, passed through applyConfig like the other
     * config calls.
     */
    public static void fetchTertiaryConfig(Context context, final ProgressObserver<ConfigBean> observer) {
        ApiServices.tertiaryConfigApi()
                .getConfig()
                .compose(upstream -> ResponseTransformer.applyConfig(context, upstream))
                .subscribe(observer);
    }

    /**
     * The count is turned into its decimal string before sending, so num 3 goes out as "3" and 0
     * as "0". Target uid and goods id pass through unchanged.
     */
    public static void sendGift(Context context,
                                      String targetUid,
                                      String goodsId,
                                      int num,
                                      final ProgressObserver<SendGiftBean> observer) {
        ApiServices.api()
                .sendGift(targetUid, goodsId, String.valueOf(num))
                .compose(upstream -> ResponseTransformer.apply(context,
                        upstream))
                .subscribe(observer);
    }

    public static void fetchYouSearchList(Context context,
                                     String words,
                                     String sp,
                                     final ProgressObserver<YouListBean> observer) {
        // Goes through youApi, as do fetchYouRelatedList, fetchYouListItems, the next-page methods,
        // fetchYouChannelList, fetchStringList and fetchVideoFormat. fetchYouSub, fetchYouSubList,
        // fetchYouMoreList, fetchYouMoreGroup, fetchYouSearchHistory and fetchYouSubItems use
        // api() instead.
        ApiServices.youApi()
                .searchYou(words, sp)
                .compose(upstream -> ResponseTransformer.apply(context, upstream))
                .subscribe(observer);
    }

    /**
     * The path is passed through with page and limit to getHomeList. fetchHomeFiltered reaches
     * searchUsers with a filter map instead.
     */
    public static void fetchHomeInfoList(Context context,
                                         String path,
                                         String page,
                                         String limit,
                                         final ProgressObserver<BaseListBean<HomeInfoBean>> observer) {
        ApiServices.api()
                .getHomeList(path, page, limit)
                .compose(upstream -> ResponseTransformer.apply(context, upstream))
                .subscribe(observer);
    }


    /**
     * First page of the related list for a video id, sent to youApi. Later pages go through
     * fetchYouRelatedPage, which reads channel_id, continuation and other values from a
     * YouPageParamsBean.
     */
    public static void fetchYouRelatedList(Context context,
                                       String videoId,
                                       final ProgressObserver<YouListBean> observer) {
        ApiServices.youApi()
                .getRelatedList(videoId)
                .compose(upstream -> ResponseTransformer.apply(context, upstream))
                .subscribe(observer);
    }

    /**
     * The uid goes unchanged to getHomeInfo. The observer receives a single HomeInfoBean rather
     * than a list.
     */
    public static void fetchHomeInfo(Context context,
                                     String uid,
                                     final ProgressObserver<HomeInfoBean> observer) {
        ApiServices.api()
                .getHomeInfo(uid)
                .compose(upstream -> ResponseTransformer.apply(context, upstream))
                .subscribe(observer);

    }

    /**
     * Takes no arguments. The observer receives a ShareInfoBean from getShareInfo.
     */
    public static void fetchShareInfo(Context context, final ProgressObserver<ShareInfoBean> observer) {
        ApiServices.api()
                .getShareInfo()
                .compose(upstream -> ResponseTransformer.apply(context, upstream))
                .subscribe(observer);
    }

    /**
     * Page and limit go to getServiceList. The items come back as DynamicItemBean entries inside a
     * BaseListBean.
     */
    public static void fetchDynamicList(Context context,
                                        String page,
                                        String limit,
                                        final ProgressObserver<BaseListBean<DynamicItemBean>> observer) {
        ApiServices.api()
                .getServiceList(page, limit)
                .compose(upstream -> ResponseTransformer.apply(context, upstream))
                .subscribe(observer);

    }


    /**
     * The path selects the list on the service side and is sent before page and limit to
     * getHotVideoListByPath.
     */
    public static void fetchHotVideoList(Context context,
                                         String path,
                                         String page,
                                         String limit,
                                         final ProgressObserver<BaseListBean<HotVideoListItemBean>> observer) {
        ApiServices.api()
                .getHotVideoListByPath(path, page, limit)
                .compose(upstream -> ResponseTransformer.apply(context, upstream))
                .subscribe(observer);

    }

    /**
     * A paged call whose items come back as BannerItem entries inside a BaseListBean. fetchBanners
     * instead returns a BannerList from getLiveList.
     */
    public static void fetchTvList(Context context,
                                       String page,
                                       String limit,
                                       final ProgressObserver<BaseListBean<BannerItem>> observer) {
        ApiServices.api()
                .getTvList(page, limit)
                .compose(upstream -> ResponseTransformer.apply(context,
                        upstream))
                .subscribe(observer);
    }

    /**
     * The id goes to getVideoSource, and the observer receives an AliVideoUrlBean.
     */
    public static void fetchAliVideoUrl(Context context,
                                        String id,
                                        final ProgressObserver<AliVideoUrlBean> observer) {
        ApiServices.api()
                .getVideoSource(id)
                .compose(upstream -> ResponseTransformer.apply(context, upstream))
                .subscribe(observer);
    }

    /**
     * The totals come from getMoneyStat. The matching paged entries come from getMoneyLogList in
     * fetchReceivedGiftList.
     */
    public static void fetchReceivedGiftStats(Context context,
                                              final ProgressObserver<ReceivedGiftStatisticsBean> observer) {
        ApiServices.api()
                .getMoneyStat()
                .compose(upstream -> ResponseTransformer.apply(context, upstream))
                .subscribe(observer);
    }

    /**
     * Sends the same parts as uploadVideoResized, but the width is the caller's w, added as its
     * own form part after the file. uploadImage instead fixes width 300 inside the sign string.
     */
    public static void uploadImageWithWidth(Context context,
                                            String path,
                                            String w,
                                            final ProgressObserver<UploadImageBean> observer) {
        ApiServices.uploadApi()
                .uploadImageWithWidth(buildFileBody(path).addFormDataPart("width", w).build().parts())
                .compose(upstream -> ResponseTransformer.apply(context, upstream))
                .subscribe(observer);
    }


    /**
     * Takes no arguments. The observer receives an AliYunStsInfoBean from getStsInfo.
     */
    public static void fetchAliYunSts(Context context,
                                      final ProgressObserver<AliYunStsInfoBean> observer) {
        ApiServices.api()
                .getStsInfo()
                .compose(upstream -> ResponseTransformer.apply(context, upstream))
                .subscribe(observer);
    }

    /**
     * Page and limit go unchanged to getInviteList. fetchInviteState reads the related totals from
     * getInviteStat.
     */
    public static void fetchInviteList(Context context, final String page, String limit, final ProgressObserver<InviteListBean> observer) {
        ApiServices.api()
                .getInviteList(page, limit)
                .compose(upstream -> ResponseTransformer.apply(context, upstream))
                .subscribe(observer);
    }

    /**
     * The argument order is page, limit, userId, type, which differs from fetchTaskList, where
     * type comes first.
     */
    public static void fetchPersonalVideos(Context context,
                                           String page,
                                           String limit,
                                           String userId,
                                           String type,
                                           final ProgressObserver<BaseListBean<PersonalVideoListItemBean>> observer) {
        ApiServices.api()
                .getPersonalVideoList(page, limit, userId, type)
                .compose(upstream -> ResponseTransformer.apply(context, upstream))
                .subscribe(observer);
    }

    /**
     * Goes through the main service, not youApi. Page and limit come before channelId here.
     */
    public static void fetchYouFavoriteList(Context context,
                                                 String page,
                                                 String limit,
                                                 String channelId,
                                                 final ProgressObserver<BaseListBean<YouListItemBean>> observer) {
        ApiServices.api()
                .getYouFavoriteList(page, limit, channelId)
                .compose(upstream -> ResponseTransformer.apply(context, upstream))
                .subscribe(observer);

    }

    /**
     * Sends videoId, title, duration, channelId and channelName to createYouFavorite. deleteYouFav
     * takes only the video id.
     */
    public static void collectVideo(Context context,
                                  String videoId,
                                  String title,
                                  String duration,
                                  String channelId,
                                  String channelName,
                                  final ProgressObserver observer) {
        ApiServices.api()
                .createYouFavorite(videoId, title, duration, channelId, channelName)
                .compose(upstream -> ResponseTransformer.apply(context, upstream))
                .subscribe(observer);
    }

    /**
     * Type comes first, then page and limit, for getYouFeedList on the main service.
     */
    public static void fetchYouListGroup(Context context,
                                         String type,
                                         String page,
                                         String limit,
                                         final ProgressObserver<BaseListBean<YouListItemBean>> observer) {
        ApiServices.api()
                .getYouFeedList(type, page, limit)
                .compose(upstream -> ResponseTransformer.apply(context, upstream))
                .subscribe(observer);

    }

    /**
     * Uid, page and limit go to getYouHome. The observer receives a YouSubBean rather than a
     * BaseListBean.
     */
    public static void fetchYouSub(Context context,
                                   String uid,
                                   String page,
                                   String limit,
                                   final ProgressObserver<YouSubBean> observer) {
        ApiServices.api()
                .getYouHome(uid, page, limit)
                .compose(upstream -> ResponseTransformer.apply(context, upstream))
                .subscribe(observer);
    }

    /**
     * Takes a uid and calls getSubList. fetchYouSubItems returns the same item type from
     * getNewSubList without a uid.
     */
    public static void fetchYouSubList(Context context,
                                       String uid,
                                       String page,
                                       String limit,
                                       final ProgressObserver<BaseListBean<YouSubItemBean>> observer) {
        ApiServices.api()
                .getSubList(uid, page, limit)
                .compose(upstream -> ResponseTransformer.apply(context, upstream))
                .subscribe(observer);
    }

    /**
     * Calls getYouFavList with a uid. fetchYouMoreGroup returns the same item type from
     * getMoreList, chosen by path.
     */
    public static void fetchYouMoreList(Context context,
                                        String uid,
                                        String page,
                                        String limit,
                                        final ProgressObserver<BaseListBean<YouMoreListItemBean>> observer) {
        ApiServices.api()
                .getYouFavList(uid, page, limit)
                .compose(upstream -> ResponseTransformer.apply(context, upstream))
                .subscribe(observer);
    }

    /**
     * The path comes before page and limit, as in fetchHotVideoList and fetchHomeInfoList.
     */
    public static void fetchYouMoreGroup(Context context,
                                         String path,
                                         String page,
                                         String limit,
                                         final ProgressObserver<BaseListBean<YouMoreListItemBean>> observer) {
        ApiServices.api()
                .getMoreList(path, page, limit)
                .compose(upstream -> ResponseTransformer.apply(context, upstream))
                .subscribe(observer);
    }

    /**
     * Page and limit go to getNewSearchHistory. createNewSearch posts words to a separate call.
     */
    public static void fetchYouSearchHistory(Context context,
                                             String page,
                                             String limit,
                                             final ProgressObserver<BaseListBean<YouSearchHistoryItemBean>> observer) {
        ApiServices.api()
                .getNewSearchHistory(page, limit)
                .compose(upstream -> ResponseTransformer.apply(context, upstream))
                .subscribe(observer);

    }

    /**
     * The only call on hostApi. It takes no arguments apart from the context.
     */
    public static void fetchYouHostList(Context context,
                                        final ProgressObserver<BaseListBean<YouHostListItemBean>> observer) {
        ApiServices.hostApi()
                .getYouHostList()
                .compose(upstream -> ResponseTransformer.apply(context, upstream))
                .subscribe(observer);

    }

    /**
     * Takes no arguments. The observer receives a ChannelStateBean from getChannelStat.
     */
    public static void fetchChannelState(Context context,
                                         final ProgressObserver<ChannelStateBean> observer) {
        ApiServices.api()
                .getChannelStat()
                .compose(upstream -> ResponseTransformer.apply(context, upstream))
                .subscribe(observer);
    }

    /**
     * Calls getFuliList with type first, then page and limit.
     */
    public static void fetchTaskList(Context context,
                                     String type,
                                     String page,
                                     String limit,
                                     final ProgressObserver<BaseListBean<TaskItemBean>> observer) {
        ApiServices.api()
                .getFuliList(type, page, limit)
                .compose(upstream -> ResponseTransformer.apply(context, upstream))
                .subscribe(observer);
    }

    /**
     * Page and limit go to getChannelList. The observer receives a ChannelListBean rather than a
     * BaseListBean.
     */
    public static void fetchChannelList(Context context,
                                        String page,
                                        String limit,
                                        final ProgressObserver<ChannelListBean> observer) {
        ApiServices.api()
                .getChannelList(page, limit)
                .compose(upstream -> ResponseTransformer.apply(context, upstream))
                .subscribe(observer);
    }

    /**
     * The only call on downloadApi. Both the id and the format id are sent. fetchVideoFormat
     * returns a VideoFormatBean for a video id.
     */
    public static void fetchYouDownloadInfo(Context context,
                                            String id,
                                            String formatId,
                                            final ProgressObserver<YouDownloadInfoBean> observer) {
        ApiServices.downloadApi()
                .getDownloadInfo(id, formatId)
                .compose(upstream -> ResponseTransformer.apply(context, upstream))
                .subscribe(observer);

    }

    /**
     * Unlike the other methods, this takes a plain Observer of the raw ResponseBody, so no bean is
     * parsed here and the caller must read the body. It is the only call on geocoderApi, and the
     * two string constants are passed around the location as shown.
     */
    public static void reverseGeocode(Context context,
                                             double lng,
                                             double lat,
                                             final Observer<ResponseBody> observer) {
        // Longitude comes first, then latitude, joined by a comma in Java's default double text,
        // so lng 116.4 and lat 39.9 give "116.4,39.9".
        String location = String.valueOf(lng) + "," + String.valueOf(lat);
        ApiServices.geocoderApi()
                .reverseGeocode("json", location, "YOUR_GEOCODER_KEY")
                .compose(upstream -> ResponseTransformer.apply(context, upstream))
                .subscribe(observer);
    }

    /**
     * Takes no arguments. fetchWithdrawList pages through getWithdrawLogList, and withdraw sends a
     * request to applyExtract.
     */
    public static void fetchWithdrawState(Context context,
                                          final ProgressObserver<WithdrawStateBean> observer) {
        ApiServices.api()
                .getWithdrawStat()
                .compose(upstream -> ResponseTransformer.apply(context, upstream))
                .subscribe(observer);
    }

    /**
     * Takes no arguments. fetchExpireDate calls exchangeVip with a value instead.
     */
    public static void fetchExchangeVipDay(Context context, final ProgressObserver<ExchangeVipDayBean> observer) {
        ApiServices.api()
                .getExchangeVipDay()
                .compose(upstream -> ResponseTransformer.apply(context, upstream))
                .subscribe(observer);
    }

    /**
     * Sends the same five values in the same order as createNewPlay and collectVideo, here to
     * createNewDownload.
     */
    public static void createNewDownload(Context context,
                                           String videoId,
                                           String title,
                                           String duration,
                                           String channelId,
                                           String channelName,
                                           final ProgressObserver observer) {
        ApiServices.api()
                .createNewDownload(videoId, title, duration, channelId, channelName)
                .compose(upstream -> ResponseTransformer.apply(context, upstream))
                .subscribe(observer);
    }

    /**
     * Calls createAlipayOrder with a and b in that order and hands the AlipayResultBean to the
     * observer. fetchWxPayResult does the same through createWxPayOrder.
     */
    public static void fetchAlipayResult(Context context,
                                         String a,
                                         String b,
                                         final ProgressObserver<AlipayResultBean> observer) {
        ApiServices.api()
                .createAlipayOrder(a, b)
                .compose(upstream -> ResponseTransformer.apply(context, upstream))
                .subscribe(observer);
    }

    /**
     * Sends a and b in the same order as fetchAlipayResult. The observer receives a
     * WxPayResultBean.
     */
    public static void fetchWxPayResult(Context context,
                                        String a,
                                        String b,
                                        final ProgressObserver<WxPayResultBean> observer) {
        ApiServices.api()
                .createWxPayOrder(a, b)
                .compose(upstream -> ResponseTransformer.apply(context, upstream))
                .subscribe(observer);

    }

    /**
     * Takes no arguments. fetchInviteList pages through the matching entries.
     */
    public static void fetchInviteState(Context context, final ProgressObserver<InviteStateBean> observer) {
        ApiServices.api()
                .getInviteStat()
                .compose(upstream -> ResponseTransformer.apply(context, upstream))
                .subscribe(observer);
    }

    /**
     * Takes no arguments. fetchIncomeList pages through getIncomeList.
     */
    public static void fetchIncomeState(Context context,
                                        final ProgressObserver<IncomeStateBean> observer) {
        ApiServices.api()
                .getIncomeStat()
                .compose(upstream -> ResponseTransformer.apply(context, upstream))
                .subscribe(observer);
    }

    /**
     * Page and limit go unchanged to getWithdrawLogList. The observer receives a WithDrawListBean
     * rather than a BaseListBean.
     */
    public static void fetchWithdrawList(Context context,
                                         String page,
                                         String limit,
                                         final ProgressObserver<WithDrawListBean> observer) {
        ApiServices.api()
                .getWithdrawLogList(page,
                        limit)
                .compose(upstream -> ResponseTransformer.apply(context, upstream))
                .subscribe(observer);
    }

    /**
     * Page and limit go to getMoneyLogList. The items come back as ReceivedGiftItemBean entries
     * inside a BaseListBean.
     */
    public static void fetchReceivedGiftList(Context context,
                                             String page,
                                             String limit,
                                             final ProgressObserver<BaseListBean<ReceivedGiftItemBean>> observer) {
        ApiServices.api()
                .getMoneyLogList(page, limit)
                .compose(upstream -> ResponseTransformer.apply(context, upstream))
                .subscribe(observer);
    }

    /**
     * Page and limit go to getIncomeList. The observer receives an IncomeListBean.
     */
    public static void fetchIncomeList(Context context,
                                       String page,
                                       String limit,
                                       final ProgressObserver<IncomeListBean> observer) {
        ApiServices.api()
                .getIncomeList(page,
                        limit)
                .compose(upstream -> ResponseTransformer.apply(context, upstream))
                .subscribe(observer);
    }

    /**
     * The name argument is the only value sent to writeShareCode.
     */
    public static void bindInviteCode(Context context,
                                        String name,
                                        final ProgressObserver observer) {
        ApiServices.api()
                .writeShareCode(name)
                .compose(upstream -> ResponseTransformer.apply(context, upstream))
                .subscribe(observer);
    }

    /**
     * Takes no arguments. postMap and postSingleParam send changes through updateUser instead.
     */
    public static void fetchUserInfo(Context context, final ProgressObserver<UserInfoBean> observer) {
        ApiServices.api()
                .getUserInfo()
                .compose(upstream -> ResponseTransformer.apply(context, upstream))
                .subscribe(observer);
    }

    /**
     * The channel id goes to getYouChannel on youApi. Later pages of a channel come through
     * fetchYouChannelPage.
     */
    public static void fetchYouChannelList(Context context, String channelId, final ProgressObserver<YouChannelListBean> observer) {
        ApiServices.youApi()
                .getYouChannel(channelId)
                .compose(upstream -> ResponseTransformer.apply(context, upstream))
                .subscribe(observer);
    }

    /**
     * Takes no arguments. fetchAgreement reads the agent terms from a separate call.
     */
    public static void fetchAgentInfo(Context context, final ProgressObserver<AgentInfoBean> observer) {
        ApiServices.api()
                .getAgentInfo()
                .compose(upstream -> ResponseTransformer.apply(context,
                        upstream))
                .subscribe(observer);
    }

    /**
     * Wraps one pair in a new map and hands it to postMap. Because the map then has one entry,
     * postMap never adds the stored location, so only this key reaches updateUser. A null key or
     * value is stored in the HashMap as given.
     */
    public static void postSingleParam(Context context, String key, String value, final ProgressObserver observer) {
        Map<String, String> map = new HashMap<>();
        map.put(key, value);
        postMap(context, map, observer);
    }


    /**
     * Pairs with addFavorite: both take a vid, which goes to deleteFav here and to createFav
     * there.
     */
    public static void removeFavorite(Context context,
                                  String vid,
                                  final ProgressObserver observer) {
        ApiServices.api()
                .deleteFav(vid)
                .compose(upstream -> ResponseTransformer.apply(context, upstream))
                .subscribe(observer);
    }

    /**
     * The video id goes to deleteYouFav. collectVideo sends the same id along with four more
     * values to createYouFavorite.
     */
    public static void deleteYouFav(Context context,
                                  String videoId,
                                  final ProgressObserver observer) {
        ApiServices.api()
                .deleteYouFav(videoId)
                .compose(upstream -> ResponseTransformer.apply(context, upstream))
                .subscribe(observer);
    }



    /**
     * Sends id, itct, token, id_token, page_cl and variants_checksum from the bean in that order.
     * dispatchYouPageByType calls this for type 2.
     */
    public static void fetchYouPageByIds(Context context,
                                         YouPageParamsBean params,
                                         final ProgressObserver<YouListBean> observer) {
        ApiServices.youApi()
                .getNextPlayList(params.getId(),
                        params.getItct(), params.getToken(), params.getId_token(), params.getPage_cl(), params.getVariants_checksum())
                .compose(upstream -> ResponseTransformer.apply(context, upstream))
                .subscribe(observer);
    }

    /**
     * Sends channel_id, continuation, itct, id_token, page_cl and checksum in that order.
     * dispatchYouPageByType calls this for type 4.
     */
    public static void fetchYouRelatedPage(Context context,
                                             YouPageParamsBean params,
                                             final ProgressObserver<YouListBean> observer) {
        ApiServices.youApi()
                .getNextRelatedList(params.getChannel_id(),
                        params.getContinuation(), params.getItct(), params.getId_token(), params.getPage_cl(), params.getChecksum())
                .compose(upstream -> ResponseTransformer.apply(context, upstream))
                .subscribe(observer);
    }

    public static void fetchYouChannelPage(Context context,
                                          YouPageParamsBean params,
                                          final ProgressObserver<YouListBean> observer) {
        // Reads channel_id, continuation, itct, checksum and page_cl. No id_token is sent, and the
        // argument order differs from fetchYouRelatedPage.
        ApiServices.youApi()
                .getNextChannelList(params.getChannel_id(),
                        params.getContinuation(), params.getItct(), params.getChecksum(), params.getPage_cl())
                .compose(upstream -> ResponseTransformer.apply(context, upstream))
                .subscribe(observer);
    }

    /**
     * Reads eight values: words, sp, itct, token, id_token, page_cl, variants_checksum and
     * xsrf_token. It is the only paging call that sends xsrf_token. dispatchYouPageByType calls
     * this for type 3.
     */
    public static void fetchYouPageBySearch(Context context,
                                            YouPageParamsBean params,
                                            final ProgressObserver<YouListBean> observer) {

        ApiServices.youApi()
                .getNextSearchList(params.getWords(), params.getSp(), params.getItct(), params.getToken(), params.getId_token(), params.getPage_cl(), params.getVariants_checksum(), params.getXsrf_token())
                .compose(upstream -> ResponseTransformer.apply(context, upstream))
                .subscribe(observer);
    }

    /**
     * The words go to getSearchSuggestions, and the suggestions come back as a BaseListBean of
     * plain strings.
     */
    public static void fetchStringList(Context context,
                                       String words,
                                       final ProgressObserver<BaseListBean<String>> observer) {
        ApiServices.youApi()
                .getSearchSuggestions(words)
                .compose(upstream -> ResponseTransformer.apply(context, upstream))
                .subscribe(observer);
    }

    /**
     * The video id goes to getVideoFormats. fetchYouDownloadInfo takes a format id as its second
     * value.
     */
    public static void fetchVideoFormat(Context context,
                                        String videoId,
                                        final ProgressObserver<VideoFormatBean> observer) {
        ApiServices.youApi()
                .getVideoFormats(videoId)
                .compose(upstream -> ResponseTransformer.apply(context, upstream))
                .subscribe(observer);
    }


    /**
     * For types 1 to 4, params must be non-null, since each target method reads it through
     * getters. For any other type it is never touched.
     */
    public static void dispatchYouPageByType(int type,
                                             Context context,
                                             YouPageParamsBean params,
                                             ProgressObserver<YouListBean> observer) {
        // Type 1 loads the channel page, 2 loads by ids, 3 by search and 4 the related page. Any other
        // value sends nothing, and the observer receives no callback at all.
        if (type != 1) {
            if (type != 2) {
                if (type != 3) {
                    if (type == 4) {
                        fetchYouRelatedPage(context, params, observer);
                    }
                } else {
                    fetchYouPageBySearch(context, params, observer);
                }
            } else {
                fetchYouPageByIds(context, params, observer);
            }
        } else {
            fetchYouChannelPage(context, params, observer);
        }

    }

    /**
     * The query is the list id for type 2, the search words for type 3 and the video id for type
     * 4.
     */
    public static void dispatchYouListByType(int type,
                                             Context context,
                                             String query,
                                             String extraParam,
                                             ProgressObserver<YouListBean> observer) {
        // Type 2 fetches list items, 3 calls fetchYouSearchList with extraParam, and 4 calls
        // fetchYouRelatedList. Type 1 and any other value send nothing and the observer gets no
        // callback, although type 1 is handled by dispatchYouPageByType. extraParam is used only for
        // type 3.
        if ( type != 2) {
            if (type != 3) {
                if (type == 4) {
                    fetchYouRelatedList(context, query, observer);
                }
            } else {
                fetchYouSearchList(context, query, extraParam, observer);
            }
        } else {
            fetchYouListItems(context, query, observer);
        }

    }

    /**
     * Fetches a list by id with getPlayList. dispatchYouListByType reaches this for type 2.
     */
    public static void fetchYouListItems(Context context,
                                         String id,
                                         final ProgressObserver<YouListBean> observer) {
        ApiServices.youApi()
                .getPlayList(id)
                .compose(upstream -> ResponseTransformer.apply(context, upstream))
                .subscribe(observer);
    }

    /**
     * registerUser and resetPassword take the same three values in the same order and both return
     * a UserBean. loginUser takes only mobile and password.
     */
    public static void registerUser(Context context,
                                        String mobile,
                                        String code,
                                        String password,
                                        final ProgressObserver<UserBean> observer) {
        ApiServices.api()
                .registerUser(mobile,
                        code, password)
                .compose(upstream -> ResponseTransformer.apply(context, upstream))
                .subscribe(observer);
    }

    /**
     * Mobile, code and password go to resetPassword in the same order as registerUser.
     */
    public static void resetPassword(Context context,
                                           String mobile,
                                           String code,
                                           String password,
                                           final ProgressObserver<UserBean> observer) {
        ApiServices.api()
                .resetPassword(mobile,
                        code, password)
                .compose(upstream -> ResponseTransformer.apply(context, upstream))
                .subscribe(observer);
    }

    /**
     * Mobile and password are sent unchanged. The observer receives a UserBean, like registerUser
     * and resetPassword.
     */
    public static void loginUser(Context context,
                                              String mobile,
                                              String password,
                                              final ProgressObserver<UserBean> observer) {
        ApiServices.api()
                .loginUser(mobile, password)
                .compose(upstream -> ResponseTransformer.apply(context, upstream))
                .subscribe(observer);
    }


    /**
     * The vid goes to createFav. removeFavorite sends the same vid to deleteFav.
     */
    public static void addFavorite(Context context,
                                  String vid,
                                  final ProgressObserver observer) {
        ApiServices.api()
                .createFav(vid)
                .compose(upstream -> ResponseTransformer.apply(context, upstream))
                .subscribe(observer);
    }


    /**
     * Page and limit go to getNewSubList without a uid. fetchYouSubList sends a uid to getSubList.
     */
    public static void fetchYouSubItems(Context context,
                                        String page,
                                        String limit,
                                        final ProgressObserver<BaseListBean<YouSubItemBean>> observer) {
        ApiServices.api()
                .getNewSubList(page,
                        limit)
                .compose(upstream -> ResponseTransformer.apply(context, upstream))
                .subscribe(observer);

    }

    // Falls back to a generic binary type when the file name gives no known type.
    public static MediaType guessMediaType(String name) {
        // The name must not be null. Every '#' is removed before the lookup, so "clip#1.mp4" is
        // looked up as "clip1.mp4". A name with no extension, such as "recording", finds no type
        // and gets the fallback.
        FileNameMap fileNameMap = URLConnection.getFileNameMap();
        String contentTypeFor = fileNameMap.getContentTypeFor(name.replace("#", ""));
        if (contentTypeFor == null) {
            contentTypeFor = "application/octet-stream";
        }
        return MediaType.parse(contentTypeFor);
    }

    /**
     * Joins three key=value pairs with semicolons, giving
     * device_id=<id>;auth_code=<code>;sign=sign, with the sign value the literal word sign.
     * uploadImage and uploadVideoFile append a width pair after it.
     */
    public static String buildSignString() {
        StringBuilder sb = new StringBuilder();
        sb.append("device_id=");
        sb.append(DeviceIds.getDeviceId());
        sb.append(";");
        sb.append("auth_code");
        sb.append("=");
        // The auth code is read on each call from the application-wide AppState object, not from
        // any Context passed to the upload methods. A null code would be appended as the text
        // null.
        String authCode = AppState.getAuthCode(AppState.application);
        sb.append(authCode);
        sb.append(";");
        sb.append("sign");
        sb.append("=");
        sb.append("sign");
        return sb.toString();
    }

    /**
     * Returns the builder still open, so callers can add parts such as width before calling build.
     * The file part's filename is the full path given, not the base name used by uploadImage and
     * the other direct uploads.
     */
    public static MultipartBody.Builder buildFileBody(String path) {
        File file = new File(path);
        RequestBody body = RequestBody.create(guessMediaType(file.getName()), file);
        MultipartBody.Builder builder = buildAuthHeaders();
        return builder.addFormDataPart("file", path, body);
    }

    /**
     * Starts a multipart/form-data builder holding device_id, auth_code and the fixed sign field,
     * the same three values that buildSignString puts into one string. The setType call is needed
     * because OkHttp's builder otherwise uses multipart/mixed.
     */
    public static MultipartBody.Builder buildAuthHeaders() {
        MultipartBody.Builder builder = new MultipartBody.Builder();
        builder.setType(MultipartBody.FORM);
        builder.addFormDataPart("device_id", DeviceIds.getDeviceId());
        String code = AppState.getAuthCode(AppState.application);
        builder.addFormDataPart("auth_code", code);
        builder.addFormDataPart("sign", "sign");
        return builder;
    }

    /**
     * Name and type go to applyExtract in that order. fetchWithdrawState and fetchWithdrawList
     * read the related state and entries.
     */
    public static void withdraw(Context context, String name, String type, ProgressObserver observer) {
        ApiServices.api()
                .applyExtract(name, type)
                .compose(upstream -> ResponseTransformer.apply(context, upstream))
                .subscribe(observer);

    }

    /**
     * Only the channel id is sent, to deleteSubscription. createSubscription also sends the
     * channel's name and picture.
     */
    public static void unsubscribeChannel(Context context, String channelId, ProgressObserver observer) {
        ApiServices.api()
                .deleteSubscription(channelId)
                .compose(upstream -> ResponseTransformer.apply(context, upstream))
                .subscribe(observer);
    }

    /**
     * The words go to createNewSearch. fetchYouSearchHistory reads history from
     * getNewSearchHistory.
     */
    public static void createNewSearch(Context context, String words, ProgressObserver observer) {
        ApiServices.api()
                .createNewSearch(words)
                .compose(upstream -> ResponseTransformer.apply(context, upstream))
                .subscribe(observer);
    }

    /**
     * The channel uid goes to deleteChannel. addAgentChannel creates channels from a mobile and a
     * code.
     */
    public static void deleteChannel(Context context, String channelUid, ProgressObserver observer) {
        ApiServices.api()
                .deleteChannel(channelUid)
                .compose(upstream -> ResponseTransformer.apply(context, upstream))
                .subscribe(observer);
    }

    /**
     * The session id goes to deleteSession. fetchSessionList and fetchMessageList take the same
     * kind of sid.
     */
    public static void deleteSession(Context context, String sid, ProgressObserver observer) {
        ApiServices.api()
                .deleteSession(sid)
                .compose(upstream -> ResponseTransformer.apply(context, upstream))
                .subscribe(observer);
    }

    /**
     * Type comes before mobile here, the reverse of the mobile-first order in registerUser,
     * resetPassword and loginUser.
     */
    public static void sendVerifyCode(Context context, String type, String mobile, ProgressObserver observer) {
        ApiServices.api()
                .sendVerifyCode(type, mobile)
                .compose(upstream -> ResponseTransformer.apply(context, upstream))
                .subscribe(observer);
    }

    /**
     * Takes no arguments and calls getLiveList. The observer receives a BannerList.
     */
    public static void fetchBanners(Context context, final ProgressObserver<BannerList> observer) {
        ApiServices.api()
                .getLiveList()
                .compose(upstream -> ResponseTransformer.apply(context, upstream))
                .subscribe(observer);
    }

    /**
     * Eight strings in fixed order: key, pic, src, size, width, height, duration, isPublic. All
     * are passed as given, so numeric values must already be strings. setFeedPublic sends its flag
     * as "1" or "0".
     */
    public static void createFeed(Context context, String key, String pic, String src, String size,
                                     String width, String height, String duration, String isPublic, ProgressObserver observer) {
        ApiServices.api()
                .createFeed(key, pic, src, size, width, height, duration, isPublic)
                .compose(upstream -> ResponseTransformer.apply(context, upstream))
                .subscribe(observer);
    }

    /**
     * The key goes to getConfigByInstall on the primary config service, passed through
     * applyConfig.
     */
    public static void fetchPrimaryConfigByKey(Context context, String key,
                                               final ProgressObserver<ConfigBean> observer) {
        ApiServices.primaryConfigApi()
                .getConfigByInstall(key)
                .compose(upstream -> ResponseTransformer.applyConfig(context, upstream))
                .subscribe(observer);
    }

    /**
     * Same key lookup on the tertiary config service. fetchTertiaryConfig asks that service
     * without a key.
     */
    public static void fetchTertiaryConfigByKey(Context context, String key,
                                                final ProgressObserver<ConfigBean> observer) {
        ApiServices.tertiaryConfigApi()
                .getConfigByInstall(key)
                .compose(upstream -> ResponseTransformer.applyConfig(context, upstream))
                .subscribe(observer);
    }


}
