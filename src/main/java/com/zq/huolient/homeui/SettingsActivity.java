/*
 * Settings screen. In onCreate it styles the toolbar, sets the do-not-disturb and follow-reminder
 * switches, shows the version and cache-size rows, and links the terms row. Each onResume shows or
 * hides the account buttons according to login state. Switch state and the listener attached come
 * from the user info in AppState when logged in, and from PrefUtils otherwise. Static accessors
 * let code holding an instance call the private reloadUserInfo, applyUserInfo and postSwitchState.
 * Private text builders pick a step-by-step settings path per ROM through RomUtils and MiuiUtils,
 * and a dialog built once on first use shows such text.
 */
package com.zq.huolient.homeui;

import android.app.Activity;
import android.app.AppOpsManager;
import android.app.Dialog;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.widget.Toolbar;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Switch;
import android.widget.TextView;

import com.zq.huolient.R;
import com.zq.huolient.beans.UserInfoBean;
import com.zq.huolient.globalstatic.BaseActivity;
import com.zq.huolient.user.TermsActivity;
import com.zq.huolient.user.UserRegisterActivity;
import com.zq.wsmanager.WsService;

import java.lang.reflect.Method;

import app.api.ApiClient;
import app.common.ui.CacheUtils;
import app.common.ui.CommonUtils;
import app.common.ui.PrefUtils;
import app.main.core.common.rom.detect.MiuiUtils;
import app.main.core.common.rom.detect.RomUtils;
import app.listener.CacheSizeListener;
import app.listener.SettingsCallback;
import app.listener.SettingsFollowTipListener;
import app.listener.SettingsDontDisturbPrefListener;
import app.listener.SettingsFollowTipPrefListener;
import app.listener.SettingsUserInfoCallback;
import app.listener.SettingsWuRaoListener;
import app.state.AppState;

public class SettingsActivity extends BaseActivity {
    /**
     * Null until the first showDescriptionDialog call builds it; after that the same dialog is
     * reused and only its text changes.
     */
    public Dialog permissionDialog;
    /**
     * Assigned together with permissionDialog from the inflated content view, so it is non-null
     * exactly when permissionDialog is.
     */
    public TextView descriptionView;

    /**
     * The version name gets a "V" prefix, so "1.2.0" is shown as "V1.2.0". Tapping the row calls
     * checkAppUpdate with false.
     */
    private void initVersionUI(){
        String versionName = CommonUtils.getVersionName(this);
        TextView versionView = findViewById(R.id.version);
        versionView.setText("V" + versionName);
        View container = findViewById(R.id.version_container);
        container.setOnClickListener(v -> CommonUtils.checkAppUpdate(SettingsActivity.this, false));
    }

    /**
     * First tries the per-app notification settings screen, passing the package and uid under both
     * the android.provider extra keys and the "app_package"/"app_uid" keys. If startActivity
     * throws, it falls back to the app details screen. A failure there is only printed, so the
     * method never throws.
     */
    private void openNotificationSettings(){
        try {
            Intent intent = new Intent();
            intent.setAction("android.settings.APP_NOTIFICATION_SETTINGS");
            intent.putExtra("android.provider.extra.APP_PACKAGE", getPackageName());
            intent.putExtra("android.provider.extra.CHANNEL_ID", getApplicationInfo().uid);
            intent.putExtra("app_package", getPackageName());
            intent.putExtra("app_uid", getApplicationInfo().uid);
            startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();

            Intent intent = new Intent();
            intent.setAction("android.settings.APPLICATION_DETAILS_SETTINGS");
            intent.setData(Uri.fromParts("package", getPackageName(), null));
            try {
                this.startActivity(intent);
            } catch (Exception e1) {
                e1.printStackTrace();
            }
        }
    }

    /**
     * The fetch result is handled by the SettingsUserInfoCallback, which is given this activity
     * and the application context; this method returns before any response arrives.
     */
    private void reloadUserInfo(){
        SettingsUserInfoCallback callback = new SettingsUserInfoCallback(this, getApplicationContext());
        ApiClient.fetchUserInfo(SettingsActivity.this, callback);
    }

    // Static accessor
    public static void reloadUserInfo(SettingsActivity activity){
        // Lets code outside the class that holds an activity instance trigger the private reload.
        activity.reloadUserInfo();
    }

    /**
     * areNotificationsEnabled exists only from API 24 (N), so older devices always report enabled.
     */
    private boolean isNotificationEnabled(){
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.N){
            NotificationManager manager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
            return manager.areNotificationsEnabled();
        }else{
            //don't know how to judge it
            return true;
        }
    }

    /**
     * The ROM checks run in order and the first match wins; a ROM matching none of them keeps the
     * default path. On MIUI, only getVersion() == 11 picks the first variant. For
     * RomUtils.isHuawei(), a version string such as "9.1" starts with "9" and picks the first
     * path, while "10.0" picks the second. The isVivo() branch keeps the default.
     */
    private String getNotificationStatusText(){
        boolean isMIUI = RomUtils.isMiui();

        String notificationStatusView = "设置-状态栏与通知-通知管理-美鱼视频-允许通知-在屏幕顶部显示";
        if(isMIUI) {
            int versionCode = MiuiUtils.getVersion();
            if(versionCode == 11) {
                notificationStatusView = "设置-应用设置-应用管理-美鱼视频-权限管理-后台弹出界面-点亮开关";
            }else{
                notificationStatusView = "设置-应用管理-美鱼视频-权限管理-后台弹出界面-点亮开关";
            }
        }else if(RomUtils.isHuawei()){
            String version = RomUtils.getRomVersion();
            if(version.startsWith("9")) {
                notificationStatusView = "设置-通知和状态栏-通知管理-美鱼视频-允许通知-在屏幕顶部显示";
            }else{
                notificationStatusView = "设置-应用和通知-美鱼视频-允许通知-在状态栏上显示";
            }
        }else if(RomUtils.isVivo()){
        }else if(RomUtils.isOppo()){
            notificationStatusView = "设置-通知与状态栏-通知管理-美鱼视频-允许通知-在屏幕顶部显示";
        }

        return notificationStatusView;
    }

    /**
     * Only the MIUI and RomUtils.isHuawei() branches replace the default; isVivo(), isOppo() and
     * any other ROM return the default string.
     */
    private String getBatterySaverText(){
        boolean isMIUI = RomUtils.isMiui();

        String batterySaverView = "设置-电池-省电-应用速冻-美鱼视频-关闭开关";
        if(isMIUI) {
            int versionCode = MiuiUtils.getVersion();
            if(versionCode == 11) {
                batterySaverView = "设置-应用设置-应用管理-美鱼视频-省电策略-无限制";
            }else{
                batterySaverView = "设置-应用管理-美鱼视频-省电策略-无限制";
            }
        }else if(RomUtils.isHuawei()) {
            String version = RomUtils.getRomVersion();
            if(version.startsWith("9")){
                batterySaverView = "设置-应用-应用启动管理-手动管理-允许自启动、允许后台活动";
            }else{
                batterySaverView = "设置-电池-启动管理-手动管理-允许自启动、允许后台活动";
            }
        }else if(RomUtils.isVivo()){
        }else if(RomUtils.isOppo()){
        }
        return batterySaverView;
    }

    /**
     * Same branch order as the other builders. Here isVivo() also gets its own path, and isOppo()
     * keeps the default.
     */
    private String getAutoStartText(){
        boolean isMIUI = RomUtils.isMiui();
        String autoStartedView = "手机管家-自启动管理-美鱼视频-点亮开关";
        if(isMIUI){
            int versionCode = MiuiUtils.getVersion();
            if(versionCode == 11) {
                autoStartedView = "设置-应用设置-应用管理-美鱼视频-开机启动-点亮开关";
            }else{
                autoStartedView = "设置-应用管理-美鱼视频-自启动-点亮开关";
            }
        }else if(RomUtils.isHuawei()){
            String version = RomUtils.getRomVersion();
            if(version.startsWith("9")){
                autoStartedView = "设置-应用-应用启动管理-手动管理-允许自启动、允许后台活动";
            }else{
                autoStartedView = "设置-电池-启动管理-手动管理-允许自启动、允许后台活动";
            }
        }else if(RomUtils.isVivo()){
            autoStartedView = "i管家-软件管理-自启动管理-美鱼视频-点亮开关";
        }else if(RomUtils.isOppo()){
        }
        return autoStartedView;
    }

    /**
     * Looks up AppOpsManager.checkOpNoThrow(int, int, String) by reflection and checks op code
     * 24 (OP_SYSTEM_ALERT_WINDOW) for this uid and package. Any mode other than MODE_ALLOWED
     * counts as not allowed, and so does any exception from the lookup or the invoke. Below API 23
     * the check is skipped and true is returned.
     */
    public static boolean isFloatWindowAllowed(Context context){
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            AppOpsManager ops = (AppOpsManager) context.getSystemService(Context.APP_OPS_SERVICE);
            try {
                Class<?> opsClass = ops.getClass();
                Method method = opsClass.getMethod("checkOpNoThrow", int.class, int.class, String.class);
                // invoke returns the int result boxed as an Integer, which is unboxed here; a null
                // result would throw and be caught below as not allowed.
                int code = (Integer) method.invoke(ops, 24, android.os.Process.myUid(), context.getPackageName());
                if(code != AppOpsManager.MODE_ALLOWED) {
                    return false;
                }
                return true;
            } catch (Exception e) {
                e.printStackTrace();
                return false;
            }
        }
        return true;
    }

    /**
     * On MIUI the vendor intent is started only when queryIntentActivities finds at least one
     * handler, so starting it cannot fail for lack of a target. Otherwise, or on any other ROM,
     * the standard app details screen opens. Both use request code 0, so results reach the
     * caller's onActivityResult with requestCode 0.
     */
    public static void openPermissionEditor(Activity activity){
        if (RomUtils.isMiui()) {
            Intent intent = new Intent("miui.intent.action.APP_PERM_EDITOR");
            intent.putExtra("extra_pkgname", activity.getPackageName());
            if (activity.getPackageManager().queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY).size() > 0) {
                activity.startActivityForResult(intent, 0);
                return;
            }
        }

        Intent intent = new Intent("android.settings.APPLICATION_DETAILS_SETTINGS");
        intent.setData(Uri.fromParts("package", activity.getPackageName(), null));
        activity.startActivityForResult(intent, 0);
    }

    /**
     * Unlike getNotificationStatusText, this has a final else, so ROMs matching none of the checks
     * get their own path. The default string survives only when RomUtils.isHuawei() is true, since
     * both of its inner branches leave it unchanged.
     */
    private String getFloatWindowText(){
        boolean isMIUI = RomUtils.isMiui();

        String floatingWindowView = "设置-应用-权限管理-权限-悬浮窗-美鱼视频-点亮按钮";
        if(isMIUI){
            int versionCode = MiuiUtils.getVersion();
            if(versionCode == 11) {
                floatingWindowView = "设置-应用设置-应用管理-美鱼视频-权限管理-显示悬浮窗-点亮开关";
            }else{
                floatingWindowView = "设置-应用管理-美鱼视频-权限管理-显示悬浮窗-点亮开关";
            }
        }else if(RomUtils.isHuawei()) {
            String version = RomUtils.getRomVersion();
            if(version.startsWith("9")){
            }else{
            }
        }else if(RomUtils.isVivo()){
            floatingWindowView = "i管家-软件管理-悬浮窗管理-美鱼视频-点亮开关";
        }else if(RomUtils.isOppo()){
            floatingWindowView = "手机管家-悬浮窗管理-美鱼视频-点亮开关";
        }else{
            floatingWindowView = "设置-应用设置-应用管理-美鱼视频-权限管理-显示悬浮窗-点亮开关";
        }

        return floatingWindowView;
    }

    /**
     * Same shape as getFloatWindowText: unmatched ROMs fall to the final else, and the default is
     * returned only when RomUtils.isHuawei() is true.
     */
    private String getLockScreenText(){
        boolean isMIUI = RomUtils.isMiui();

        String lockScreenView = "设置-应用和通知-通知管理-美鱼视频-锁屏通知-点亮开关";
        if(isMIUI){
            int versionCode = MiuiUtils.getVersion();
            if(versionCode == 11) {
                lockScreenView = "设置-应用设置-应用管理-美鱼视频-权限管理-锁屏显示-点亮开关";
            }else{
                lockScreenView = "设置-应用管理-美鱼视频-权限管理-锁屏显示-点亮开关";
            }
        }else if(RomUtils.isHuawei()) {
            String version = RomUtils.getRomVersion();
            if (version.startsWith("9")) {
            } else {
            }
        }else if(RomUtils.isVivo()){
            lockScreenView = "设置-状态栏与通知-通知管理-美鱼视频-允许通知-在锁屏上显示";
        }else if(RomUtils.isOppo()){
            lockScreenView = "设置-通知与状态栏-通知管理-美鱼视频-允许通知-在锁屏上显示";
        }else{
            lockScreenView = "设置-状态栏与通知-通知管理-美鱼视频-允许通知-在锁屏上显示";
        }

        return lockScreenView;
    }

    /**
     * There is no final else here, so unmatched ROMs and isVivo() keep the default path. The
     * RomUtils.isHuawei() branch uses the same "9" prefix test on the ROM version as the other
     * builders.
     */
    private String getStatusBarText(){
        boolean isMIUI = RomUtils.isMiui();

        String notificationView = "设置-状态栏与通知-通知管理-美鱼视频-点亮开关";
        if(isMIUI){
            int versionCode = MiuiUtils.getVersion();
            if(versionCode == 11) {
                notificationView = "设置-应用设置-应用管理-美鱼视频-通知管理-点亮开关";
            }else{
                notificationView = "设置-应用管理-美鱼视频-通知管理-点亮开关";
            }
        }else if(RomUtils.isHuawei()){
            String version = RomUtils.getRomVersion();
            if(version.startsWith("9")){
                notificationView = "设置-通知中心-美鱼视频-允许通知-在状态栏上显示";
            }else{
                notificationView = "设置-应用和通知-美鱼视频-允许通知-在状态栏上显示";
            }
        }else if(RomUtils.isVivo()){
        }else if(RomUtils.isOppo()){
            notificationView = "设置-个人及安全-通知中心-美鱼视频-开启状态栏通知";
        }

        return notificationView;
    }

    /**
     * Runs on every onResume, so a login or logout done on another screen shows up when the user
     * comes back. The four views are always shown or hidden together.
     */
    private void updateAccountButtons(){
        if(!AppState.isLoggedIn(this)){
            findViewById(R.id.switch_account_bottom).setVisibility(View.GONE);

            findViewById(R.id.switch_account).setVisibility(View.GONE);
            findViewById(R.id.logout_bottom).setVisibility(View.GONE);
            findViewById(R.id.logout).setVisibility(View.GONE);
        }else{
            findViewById(R.id.switch_account_bottom).setVisibility(View.VISIBLE);
            findViewById(R.id.switch_account).setVisibility(View.VISIBLE);
            findViewById(R.id.logout_bottom).setVisibility(View.VISIBLE);
            findViewById(R.id.logout).setVisibility(View.VISIBLE);

            // Listeners are attached again on each resume, replacing the previous ones on the same
            // views.
            View switchAccount = findViewById(R.id.switch_account);
            switchAccount.setOnClickListener(v -> startActivity(new Intent(SettingsActivity.this, UserRegisterActivity.class)));

            View logout = findViewById(R.id.logout);
            logout.setOnClickListener(v -> {
                // Order on logout: stop WsService, clear login state through AppState.logout, then
                // open UserRegisterActivity. This activity is not finished here.
                stopService(new Intent(SettingsActivity.this, WsService.class));
                AppState.logout(SettingsActivity.this);
                startActivity(new Intent(SettingsActivity.this, UserRegisterActivity.class));
            });
        }
    }

    /**
     * When logged in, the switch is on only when getGuan_zhu_tip() equals "1"; "1".equals also
     * treats a null value as off. On the first call no listener is attached yet, so setting the
     * initial state fires no change callback. Logged-out users read and write the local preference
     * instead.
     */
    private void initAttentionSwitch(){
        Switch attentionSwitch = findViewById(R.id.attention_remind);
        if(AppState.isLoggedIn(getApplicationContext())){
            UserInfoBean userInfo = AppState.getUserInfo(getApplicationContext());
            attentionSwitch.setChecked("1".equals(userInfo.getGuan_zhu_tip()));
            attentionSwitch.setOnCheckedChangeListener(new SettingsFollowTipListener(SettingsActivity.this));
        }else {
            attentionSwitch.setChecked(PrefUtils.getFollowTipSwitch(SettingsActivity.this));
            attentionSwitch.setOnCheckedChangeListener(new SettingsFollowTipPrefListener(SettingsActivity.this));
        }
    }

    /**
     * Mirrors initAttentionSwitch, using getIs_wu_rao() == "1" when logged in and the PrefUtils
     * do-not-disturb flag otherwise, each with its matching listener.
     */
    private void initDontDisturbSwitch(){
        Switch dontDisturbSwitch = findViewById(R.id.dont_disturb);
        if(AppState.isLoggedIn(getApplicationContext())){
            UserInfoBean userInfo = AppState.getUserInfo(getApplicationContext());
            dontDisturbSwitch.setChecked("1".equals(userInfo.getIs_wu_rao()));
            dontDisturbSwitch.setOnCheckedChangeListener(new SettingsWuRaoListener(SettingsActivity.this));
        }else {
            dontDisturbSwitch.setChecked(PrefUtils.getDontDisturbSwitch(this));
            dontDisturbSwitch.setOnCheckedChangeListener(new SettingsDontDisturbPrefListener(SettingsActivity.this));
        }
    }

    /**
     * Any exception, including one from getCacheSize, is printed and leaves the clear-cache row
     * without a click handler. The CacheSizeListener gets the same sizeView that shows the current
     * size.
     */
    private void initCacheSize(){
        try {
            String size = CacheUtils.getCacheSize(this);
            TextView sizeView = findViewById(R.id.cache_size);
            sizeView.setText(size);
            View clearCacheContainer = findViewById(R.id.clear_cache_container);
            clearCacheContainer.setOnClickListener(v -> CacheUtils.clearCache(SettingsActivity.this, new CacheSizeListener(SettingsActivity.this, sizeView)));
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    private void initNotificationContainer(){
        findViewById(R.id.notification_container);
    }

    /**
     * setContentView must come before any findViewById, and setSupportActionBar before
     * getSupportActionBar, or ab would be null.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.settings_activity);

        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        ActionBar ab = getSupportActionBar();
        // The action bar's own title is hidden; the toolbar_title text view is made bold.
        ab.setDisplayShowTitleEnabled(false);
        setToolbarTitle("设置");
        toolbar.setNavigationIcon(R.mipmap.personal_back);
        TextView titleText = toolbar.findViewById(R.id.toolbar_title);
        titleText.getPaint().setFakeBoldText(true);
        setWhiteStatusBar();
        setBackNavigation();
        //设置标题栏颜色
        toolbar.setBackgroundColor(Color.WHITE);

        UserInfoBean userInfo = AppState.getUserInfo(getApplicationContext());
        applyUserInfo(userInfo);

        // The account buttons are not set here; onResume, which always follows onCreate, does
        // that.
        initNotificationContainer();

        initVersionUI();

        initCacheSize();

        View termsContainer = findViewById(R.id.terms_container);
        termsContainer.setOnClickListener((v) -> TermsActivity.launch(SettingsActivity.this));
    }

    @Override
    public void onResume() {
        super.onResume();

        initNotificationContainer();
        updateAccountButtons();
    }

    // Static accessor
    public static void applyUserInfo(SettingsActivity activity, UserInfoBean bean){
        // Lets code outside the class that holds the activity re-run the switch setup with a new
        // bean.
        activity.applyUserInfo(bean);
    }

    /**
     * The bean argument is not read; both switches take their state from AppState or PrefUtils.
     */
    private void applyUserInfo(UserInfoBean bean){
        initDontDisturbSwitch();

        initAttentionSwitch();
    }

    /**
     * The dialog is built only on the first call; later calls just replace the text and show it
     * again.
     */
    private void showDescriptionDialog(String description){
        if(permissionDialog == null){
            Dialog dialog = new Dialog(this, R.style.BottomPopupDialog);
            dialog.setCancelable(true);
            Window window = dialog.getWindow();
            window.setGravity(Gravity.CENTER_VERTICAL);
            int padding = getResources().getDimensionPixelSize(R.dimen.bottom_popup_dialog_padding);
            window.getDecorView().setPadding(padding, 0, padding, 0);
            WindowManager.LayoutParams params = window.getAttributes();
            // Width is MATCH_PARENT, and the decor view's horizontal padding from
            // bottom_popup_dialog_padding provides the side margins; the dialog is centered
            // vertically.
            params.width = WindowManager.LayoutParams.MATCH_PARENT;
            params.height = WindowManager.LayoutParams.WRAP_CONTENT;
            window.setAttributes(params);
            // Inflating with a null parent drops the root layout's params, so the size comes only
            // from the window attributes set above.
            View contentView = LayoutInflater.from(this).inflate(R.layout.popup_permission_description, null);
            descriptionView = contentView.findViewById(R.id.description);
            dialog.setContentView(contentView);
            permissionDialog = dialog;
        }

        descriptionView.setText(description);
        permissionDialog.show();
    }

    // Static accessor
    public static void postSwitchState(SettingsActivity activity, String key, String value){
        activity.postSwitchState(key, value);
    }

    /**
     * Sends one key/value pair through ApiClient.postSingleParam; the response is handled by a
     * SettingsCallback built with this activity and the application context.
     */
    private void postSwitchState(String key, String value){
        SettingsCallback callback = new SettingsCallback(this, getApplicationContext());
        ApiClient.postSingleParam(getApplicationContext(), key, value, callback);
    }

}
