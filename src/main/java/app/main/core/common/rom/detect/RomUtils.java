/*
 * Detects the maker's system by checking each maker's version property, falling back to
 * Build.MANUFACTURER, and reads the version from that same property. Every property read goes
 * through getProp, which turns any failure into an empty string, so none of these methods return
 * null.
 */
package app.main.core.common.rom.detect;

import android.os.Build;
import android.text.TextUtils;

import java.lang.reflect.Method;

/**
 * Tells the phone maker's system (MIUI, EMUI, Funtouch, ColorOS) from the build properties.
 */
public class RomUtils {

    public static final String KEY_MIUI_VERSION = "ro.miui.ui.version.name";
    public static final String KEY_EMUI_VERSION = "ro.build.version.emui";
    public static final String KEY_VIVO_VERSION = "ro.vivo.os.version";
    public static final String KEY_OPPO_VERSION = "ro.build.version.opporom";

    public static boolean isMiui() {
        // Either test is enough: a Xiaomi phone with an empty property still counts as MIUI, and
        // getRomVersion then returns "".
        return !TextUtils.isEmpty(getProp(KEY_MIUI_VERSION)) || "xiaomi".equalsIgnoreCase(Build.MANUFACTURER);
    }

    public static boolean isHuawei() {
        return !TextUtils.isEmpty(getProp(KEY_EMUI_VERSION)) || "huawei".equalsIgnoreCase(Build.MANUFACTURER);
    }

    public static boolean isVivo() {
        return !TextUtils.isEmpty(getProp(KEY_VIVO_VERSION)) || "vivo".equalsIgnoreCase(Build.MANUFACTURER);
    }

    public static boolean isOppo() {
        return !TextUtils.isEmpty(getProp(KEY_OPPO_VERSION)) || "oppo".equalsIgnoreCase(Build.MANUFACTURER);
    }

    /**
     * The version number of the maker's system, e.g. "9.0.1" for "EmotionUI_9.0.1"; never null,
     * "" when unknown.
     */
    public static String getRomVersion() {
        String version;
        // The checks run in this order, so a phone that passes two of them reports the version of
        // the first.
        if (isMiui()) {
            version = getProp(KEY_MIUI_VERSION);
        } else if (isHuawei()) {
            version = getProp(KEY_EMUI_VERSION);
        } else if (isVivo()) {
            version = getProp(KEY_VIVO_VERSION);
        } else if (isOppo()) {
            version = getProp(KEY_OPPO_VERSION);
        } else {
            version = "";
        }
        // Keeps the text after the last underscore; a value with no underscore, such as "V11", is
        // returned whole.
        int index = version.lastIndexOf('_');
        return index >= 0 ? version.substring(index + 1) : version;
    }

    /**
     * A system property, or "" when it is not set or cannot be read.
     */
    public static String getProp(String key) {
        try {
            // SystemProperties is not public SDK API, so get(key, default) is found by reflection
            // with "" as the default, and any reflection failure lands in the catch.
            Class<?> properties = Class.forName("android.os.SystemProperties");
            Method get = properties.getMethod("get", String.class, String.class);
            String value = (String) get.invoke(null, key, "");
            return value == null ? "" : value;
        } catch (Exception e) {
            return "";
        }
    }
}
