/*
 * Keeps app settings in one private SharedPreferences file. Objects and lists go through a shared
 * Gson as JSON strings under fixed keys; flags and hosts are plain values, with a default returned
 * when nothing is stored. Writes use apply, so later reads in this process see them at once while
 * the disk write happens in the background.
 */
package app.common.ui;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.zq.huolient.beans.ConfigBean;
import com.zq.huolient.beans.UserBean;
import com.zq.huolient.beans.UserInfoBean;

import java.util.ArrayList;
import java.util.List;

/**
 * User, user info and config are kept as JSON; saving null removes the entry. The hosts are the
 * base URLs the network layer builds its services on.
 */
public class PrefUtils {

    public static final String PREF_NAME = "huolient_prefs";
    /**
     * Fallback for every host getter until a real host has been saved.
     */
    public static final String DEFAULT_HOST = "http://backend.example";

    public static final String KEY_USER = "user";
    public static final String KEY_USER_INFO = "user_info";
    public static final String KEY_CONFIG = "config";
    public static final String KEY_LOCATION = "location_info";
    public static final String KEY_DEVICE_UUID = "device_uuid";
    public static final String KEY_DATE_QUERY = "date_query";
    public static final String KEY_FOLLOW_TIP = "follow_tip";
    public static final String KEY_DONT_DISTURB = "dont_disturb";
    public static final String KEY_COMMENTS = "comments";
    public static final String KEY_API_HOST = "api_host";
    /**
     * Prefix only: the mirror number is appended, so mirror 1 reads "config_host_1".
     */
    public static final String KEY_CONFIG_HOST = "config_host_";
    public static final String KEY_YOU_HOST = "you_host";
    public static final String KEY_GEO_HOST = "geo_host";

    /**
     * Gson instances are thread-safe, so one serves all loads and saves.
     */
    private static final Gson gson = new Gson();

    public static SharedPreferences getPrefs(Context context) {
        return context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
    }

    /**
     * Returns null when the key is absent. Otherwise the stored JSON is parsed into cls, and a
     * parse error from Gson reaches the caller.
     */
    private static <T> T loadJson(Context context, String key, Class<T> cls) {
        String json = getPrefs(context).getString(key, null);
        if (json == null) return null;
        return gson.fromJson(json, cls);
    }

    private static void saveJson(Context context, String key, Object obj) {
        // Removing the key rather than storing "null" keeps later loads on the absent-key path.
        if (obj == null) {
            getPrefs(context).edit().remove(key).apply();
        } else {
            getPrefs(context).edit().putString(key, gson.toJson(obj)).apply();
        }
    }

    public static UserBean loadUser(Context context) {
        return loadJson(context, KEY_USER, UserBean.class);
    }

    public static void saveUser(Context context, UserBean user) {
        saveJson(context, KEY_USER, user);
    }

    public static UserInfoBean loadUserInfo(Context context) {
        return loadJson(context, KEY_USER_INFO, UserInfoBean.class);
    }

    public static void saveUserInfo(Context context, UserInfoBean info) {
        saveJson(context, KEY_USER_INFO, info);
    }

    public static ConfigBean loadConfig(Context context) {
        return loadJson(context, KEY_CONFIG, ConfigBean.class);
    }

    public static void saveConfig(Context context, ConfigBean config) {
        saveJson(context, KEY_CONFIG, config);
    }

    // province, city, district, lng, lat; null until a location was stored
    public static String[] getLocationInfo(Context context) {
        return loadJson(context, KEY_LOCATION, String[].class);
    }

    public static void setLocationInfo(Context context, String province, String city, String district, String lng, String lat) {
        saveJson(context, KEY_LOCATION, new String[]{province, city, district, lng, lat});
    }

    public static String getDeviceUuid(Context context) {
        // An empty string, not null, means no id has been stored yet.
        return getPrefs(context).getString(KEY_DEVICE_UUID, "");
    }

    public static void setDeviceUuid(Context context, String uuid) {
        getPrefs(context).edit().putString(KEY_DEVICE_UUID, uuid).apply();
    }

    // 首次按安装日期查询配置，成功后关闭
    public static boolean isDateQueryEnabled(Context context) {
        // Defaults to true, so a fresh install runs the date query. setConfigFlag writes this same
        // key.
        return getPrefs(context).getBoolean(KEY_DATE_QUERY, true);
    }

    public static void setConfigFlag(Context context, boolean enabled) {
        // Despite its general name, this writes only the date-query flag read by
        // isDateQueryEnabled.
        getPrefs(context).edit().putBoolean(KEY_DATE_QUERY, enabled).apply();
    }

    public static boolean getFollowTipSwitch(Context context) {
        return getPrefs(context).getBoolean(KEY_FOLLOW_TIP, true);
    }

    public static void setSwitchEnabled(Context context, boolean enabled) {
        // Writes the follow-tip flag that getFollowTipSwitch reads, which defaults to true.
        getPrefs(context).edit().putBoolean(KEY_FOLLOW_TIP, enabled).apply();
    }

    public static boolean getDontDisturbSwitch(Context context) {
        // Off unless it was explicitly enabled.
        return getPrefs(context).getBoolean(KEY_DONT_DISTURB, false);
    }

    public static void setDontDisturbSwitch(Context context, boolean enabled) {
        getPrefs(context).edit().putBoolean(KEY_DONT_DISTURB, enabled).apply();
    }

    public static List<String> getComments(Context context) {
        String json = getPrefs(context).getString(KEY_COMMENTS, null);
        // A new empty list comes back when nothing was saved, so callers can add to it and save it
        // back.
        if (json == null) return new ArrayList<>();
        return gson.fromJson(json, new TypeToken<List<String>>() {
        }.getType());
    }

    public static void saveComments(Context context, List<String> comments) {
        // Saving null removes the key, so the next getComments returns an empty list.
        saveJson(context, KEY_COMMENTS, comments);
    }

    public static String getApiHost(Context context) {
        return getPrefs(context).getString(KEY_API_HOST, DEFAULT_HOST);
    }

    public static void setApiHost(Context context, String host) {
        getPrefs(context).edit().putString(KEY_API_HOST, host).apply();
    }

    // mirror 0, 1, 2: primary, secondary, tertiary config service
    public static String getConfigHost(Context context, int mirror) {
        // Each mirror has its own key and falls back to DEFAULT_HOST on its own, so an unset
        // mirror 2 still returns that default.
        return getPrefs(context).getString(KEY_CONFIG_HOST + mirror, DEFAULT_HOST);
    }

    public static void setConfigHost(Context context, int mirror, String host) {
        getPrefs(context).edit().putString(KEY_CONFIG_HOST + mirror, host).apply();
    }

    public static String getYouHost(Context context) {
        // Unlike the other host getters, this default ends with a slash.
        return getPrefs(context).getString(KEY_YOU_HOST, DEFAULT_HOST + "/");
    }

    public static void setYouHost(Context context, String host) {
        getPrefs(context).edit().putString(KEY_YOU_HOST, host).apply();
    }

    public static String getGeoHost(Context context) {
        return getPrefs(context).getString(KEY_GEO_HOST, DEFAULT_HOST);
    }

    public static void setGeoHost(Context context, String host) {
        getPrefs(context).edit().putString(KEY_GEO_HOST, host).apply();
    }
}
