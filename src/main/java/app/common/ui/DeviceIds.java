/*
 * Supplies a device identifier: a UUID derived from ANDROID_ID, or, when that ID is empty, a
 * random UUID created once and stored through PrefUtils.
 */
package app.common.ui;

import android.provider.Settings;
import android.text.TextUtils;

import app.state.AppState;

import java.util.UUID;

public class DeviceIds {

    public static String getAndroidId(){
        String androidId = Settings.Secure.getString(AppState.application.getContentResolver(), Settings.Secure.ANDROID_ID);
        // A null ANDROID_ID becomes an empty string, so callers and hashCode never see null.
        if (androidId == null){
            androidId = "";
        }
        return androidId;
    }

    public static String getOrCreateDeviceUuid() {
        String deviceUuid = PrefUtils.getDeviceUuid(AppState.application);
        if (TextUtils.isEmpty(deviceUuid)){
            deviceUuid = UUID.randomUUID().toString();
            PrefUtils.setDeviceUuid(AppState.application, deviceUuid);
        }
        return deviceUuid;
    }

    public static String getAndroidIdUuid(){
        String androidId = getAndroidId();
        // Both halves come from the same 32-bit hash. For a hash of 97 the result is
        // 00000000-0000-0061-0000-006100000000. Equal IDs always map to the same UUID.
        UUID uuid = new UUID(androidId.hashCode(), (long) androidId.hashCode() << 32);
        return uuid.toString();
    }

    /**
     * Falls back to the stored random UUID when ANDROID_ID is null or empty.
     */
    public static String getDeviceId(){
        String deviceId = getAndroidIdUuid();
        if (TextUtils.isEmpty(getAndroidId())){
            deviceId = getOrCreateDeviceUuid();
        }
        return deviceId;
    }
}
