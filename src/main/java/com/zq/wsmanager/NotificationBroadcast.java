/*
 * Opens a user's profile when a notification broadcast arrives. It uses the in-app profile when
 * uid is set and the Kuaishou profile for ks_uid otherwise. Both paths need the application's
 * current activity; without one, the app's launch intent is started with NEW_TASK and the ids are
 * dropped.
 */
package com.zq.wsmanager;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.zq.huolient.FireEntApplication;
import com.zq.huolient.interact.PersonalCenterActivity;

import app.common.ui.CommonUtils;

/**
 * 通知广播接收器：打开用户主页
 */
public class NotificationBroadcast extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        String uid = intent.getStringExtra("uid"),ksUid = intent.getStringExtra("ks_uid");
        if (FireEntApplication.instance.getCurrentActivity() == null) {
            context.startActivity(context.getPackageManager().getLaunchIntentForPackage(context.getPackageName()).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
            return;
        }
        // An empty or missing uid always falls through to ksUid, even if that is null too.
        if(!TextUtils.isEmpty(uid)){
            PersonalCenterActivity.launch(FireEntApplication.instance.getCurrentActivity(),uid);
        }else{
            CommonUtils.openKuaishouProfile(FireEntApplication.instance.getCurrentActivity(),ksUid);
        }
    }
}
