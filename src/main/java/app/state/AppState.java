/*
 * Holds process-wide state in static fields: the page size, the list-type and message constants,
 * shared lists of loaded items, and the current user, user info and config. The user, user info
 * and config are read lazily from PrefUtils on first access. The setters write each of them to
 * both memory and preferences, and logout clears both. Login, username, uid and VIP checks prefer
 * the user info over the user bean. getListOfType maps a list-type constant to its shared list for
 * paging and for bulk clearing or adding.
 */
package app.state;

import android.app.Application;
import android.content.Context;

import com.zq.huolient.beans.BannerItem;
import com.zq.huolient.beans.ConfigBean;
import com.zq.huolient.beans.HotVideoListItemBean;
import com.zq.huolient.beans.PersonalVideoListItemBean;
import com.zq.huolient.beans.UserBean;
import com.zq.huolient.beans.UserInfoBean;
import com.zq.huolient.beans.YouListItemBean;

import app.common.ui.PrefUtils;

import java.util.ArrayList;
import java.util.List;

public class AppState {

    // 每页数据条数
    public static final int PAGE_SIZE = 30;
    // 列表类型常量
    public static final int TYPE_HOT_VIDEO = 1;
    public static final int TYPE_HOT_VIDEO_NEARBY = 2;
    public static final int TYPE_HOT_VIDEO_FOLLOW = 3;
    public static final int TYPE_PERSONAL_VIDEO = 4;
    public static final int TYPE_PERSONAL_VIDEO_LIKED = 5;
    public static final int TYPE_BANNER = 6;
    public static final int TYPE_YOU_ITEMS = 7;
    public static final int TYPE_YOU_FOLLOW = 8;
    public static final int TYPE_YOU_FAN = 9;
    public static final int TYPE_YOU_VISITOR = 10;
    public static final String PING = "ping"; //心跳请求
    public static final String ONLINE = "online";  //查询在线
    public static final String RECEIVE_GIFT = "receive_gift";
    public static final String RECEIVE_TOP_MSG = "receive_top_msg";
    public static final String RECEIVE_SYS_MSG = "receive_sys_msg";
    public static final String CALL_ING = "call_ing";
    public static final String DOWNLOAD_STATE = "download_state";  //更新下载状态
    public static final String DOWNLOAD_PROGRESS = "download_progress";  //更新下载进度
    /**
     * Shared mutable lists. getListOfType returns these same objects, so clearing or adding
     * through it changes what every holder of the list sees. Only ten of the lists have a type
     * constant; the like, comment, mention, download, history and favorite lists do not.
     */
    public static List<HotVideoListItemBean> hotVideos = new ArrayList<>();
    public static List<PersonalVideoListItemBean> personalVideos = new ArrayList<>();
    public static List<PersonalVideoListItemBean> personalVideosLiked = new ArrayList<>();
    public static List<BannerItem> banners = new ArrayList<>();
    public static List<HotVideoListItemBean> hotVideosFollow = new ArrayList<>();
    public static List<HotVideoListItemBean> hotVideosNearby = new ArrayList<>();
    public static List<YouListItemBean> youItems = new ArrayList<>();
    public static List<YouListItemBean> youFollows = new ArrayList<>();
    public static List<YouListItemBean> youFans = new ArrayList<>();
    public static List<YouListItemBean> youVisitors = new ArrayList<>();
    public static List<YouListItemBean> youLikes = new ArrayList<>();
    public static List<YouListItemBean> youComments = new ArrayList<>();
    public static List<YouListItemBean> youMentions = new ArrayList<>();
    public static List<YouListItemBean> youDownloads = new ArrayList<>();
    public static List<YouListItemBean> youHistory = new ArrayList<>();
    public static List<YouListItemBean> youFavorites = new ArrayList<>();

    public static Application application;
    /**
     * Null means the value has not been loaded yet; the getters below fill these fields from
     * preferences on first use.
     */
    public static UserBean user = null;
    public static UserInfoBean userInfo = null;
    public static ConfigBean config = null;

    /**
     * Counts the pages of the list mapped to type; countPages does the rounding.
     */
    public static int countPagesOfType(int type) {
        return countPages(getListOfType(type));
    }

    public static int countPages(List list) {
        // Rounds up: 60 items give 2 pages, 61 items give 3, and an empty list gives 0.
        if (list.size() % PAGE_SIZE == 0) {
            return list.size() / PAGE_SIZE;
        } else {
            return list.size() / PAGE_SIZE + 1;
        }
    }

    public static boolean isLoggedIn(Context context) {
        // "NotLogin" is the value getAuthCode falls back to when neither bean carries an auth
        // code, so any stored code counts as logged in.
        return !"NotLogin".equals(getAuthCode(context));
    }

    public static String getUsername(Context context) {
        String username = "";
        // The user info takes priority. The user bean is used only when the info or its username
        // is null, and the initial default is returned if both lack a username.
        UserInfoBean userInfo = getUserInfo(context);
        if (userInfo != null && userInfo.getUsername() != null) {
            username = userInfo.getUsername();
        } else {
            UserBean user = getUser(context);
            if (user != null && user.getUsername() != null) {
                username = user.getUsername();
            }
        }
        return username;
    }

    public static String getAuthCode(Context context) {
        // Uses the same fallback order as getUsername, defaulting to the "NotLogin" value that
        // isLoggedIn tests for.
        String code = "NotLogin";

        UserInfoBean userInfo = getUserInfo(context);

        if (userInfo != null && userInfo.getAuth_code() != null) {
            code = userInfo.getAuth_code();
        } else {
            UserBean user = getUser(context);
            if (user != null && user.getAuth_code() != null) {
                code = user.getAuth_code();
            }
        }
        return code;
    }

    public static String getUid(Context context) {
        // Uses the same fallback as getUsername: the user info's uid, then the user bean's uid,
        // otherwise the default.
        String uid = "";

        UserInfoBean userInfo = getUserInfo(context);

        if (userInfo != null && userInfo.getUid() != null) {
            uid = userInfo.getUid();
        } else {
            UserBean user = getUser(context);
            if (user != null && user.getUid() != null) {
                uid = user.getUid();
            }
        }
        return uid;
    }

    public static boolean isVip(Context context) {
        boolean flag = false;
        String code = "0";

        // 0不是vip即为非vip会员，其他数值均为vip会员
        if (isLoggedIn(context)) {
            if (getUserInfo(context) != null && getUserInfo(context).getVip_level() != null) {
                code = getUserInfo(context).getVip_level();
                flag = !"0".equals(code);
            }
        }
        return flag;
    }

    public static String getVipLevel(Context context) {
        String code = "0";

        // 0不是vip即为非vip会员，其他数值均为vip会员
        if (isLoggedIn(context)) {
            if (getUserInfo(context) != null && getUserInfo(context).getVip_level() != null) {
                code = getUserInfo(context).getVip_level();
            }
        }
        return code;
    }

    public static UserBean getUser(Context context) {
        // When preferences hold no user, the field stays null and the next call tries to load it
        // again.
        if (user == null) {
            user = PrefUtils.loadUser(context);
        }
        return user;
    }

    public synchronized static void setUser(Context context, UserBean user) {
        // Memory is set first and then persisted, so getUser sees the new value without reading
        // preferences.
        AppState.user = user;
        PrefUtils.saveUser(context, user);
    }

    public static UserInfoBean getUserInfo(Context context) {
        // Loads lazily like getUser; a null result is retried on each call.
        if (userInfo == null) {
            userInfo = PrefUtils.loadUserInfo(context);
        }
        return userInfo;
    }

    public synchronized static void setUserInfo(Context context, UserInfoBean info) {
        AppState.userInfo = info;
        PrefUtils.saveUserInfo(context, info);
    }

    /**
     * Clears each bean in memory and saves null for it in preferences, so neither cache keeps the
     * logged-out user.
     */
    public static void logout(Context context) {
        AppState.user = null;
        PrefUtils.saveUser(context, null);
        AppState.userInfo = null;
        PrefUtils.saveUserInfo(context, null);
    }

    public static ConfigBean getConfig(Context context) {
        // Loads lazily like the user getters: read from preferences on first use and kept once it
        // is non-null.
        if (config == null) {
            config = PrefUtils.loadConfig(context);
        }
        return config;
    }

    public static synchronized void setConfig(Context context, ConfigBean config) {
        AppState.config = config;
        PrefUtils.saveConfig(context, config);
    }

    /**
     * Maps a type constant to its shared list. Any type without a case, such as 0 or 11, returns
     * null, so countPagesOfType, clearListOfType and addToListOfType need one of the ten mapped
     * constants.
     */
    public static List getListOfType(int type) {
        switch (type) {
            case TYPE_HOT_VIDEO:
                return hotVideos;
            case TYPE_HOT_VIDEO_NEARBY:
                return hotVideosNearby;
            case TYPE_YOU_ITEMS:
                return youItems;
            case TYPE_YOU_FOLLOW:
                return youFollows;
            case TYPE_YOU_FAN:
                return youFans;
            case TYPE_YOU_VISITOR:
                return youVisitors;
            case TYPE_BANNER:
                return banners;
            case TYPE_PERSONAL_VIDEO:
                return personalVideos;
            case TYPE_PERSONAL_VIDEO_LIKED:
                return personalVideosLiked;
            case TYPE_HOT_VIDEO_FOLLOW:
                return hotVideosFollow;
        }
        return null;
    }

    public static void clearListOfType(int type) {
        // Empties the shared list itself, not a copy.
        getListOfType(type).clear();
    }

    public static void addToListOfType(int type, List list) {
        // Appends in order to the shared list and keeps the earlier items, so a full replacement
        // needs clearListOfType first.
        getListOfType(type).addAll(list);
    }

}
