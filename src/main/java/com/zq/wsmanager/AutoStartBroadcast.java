/*
 * On any broadcast it receives, logs under the WsDebug tag and starts WsService with the receiving
 * context, without checking the intent's action.
 */
package com.zq.wsmanager;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

/**
 * 开机启动广播接收器
 */
public class AutoStartBroadcast extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        Log.e("WsDebug", "received boot complete");
        WsService.start(context);
    }
}
