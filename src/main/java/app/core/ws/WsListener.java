/*
 * Acts as the WsListenerInterface a WsClient reports to: lifecycle events are only logged, and
 * each text frame is parsed as JSON and dispatched on its type field. Unparsable frames are logged
 * and dropped, PING and ONLINE frames are only logged, and types with no case are ignored.
 */
package app.core.ws;

import android.app.KeyguardManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.support.v4.app.NotificationCompat;
import android.util.Log;

import com.blankj.rxbus.RxBus;
import com.zq.huolient.R;
import com.zq.wsmanager.NotificationBroadcast;
import com.zq.wsmanager.PushMessageDialogActivity;
import com.zq.wsmanager.WsService;

import app.core.ws.listener.WsListenerInterface;
import app.state.AppState;

import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Reads the push server's JSON frames by "type": a received gift and a message for the user pop
 * up on top (a message on a locked screen becomes a notification whose tap opens the sender's
 * profile), a system message becomes a notification, and the balance during a call goes to the
 * call screen through RxBus under the tag "call_ing".
 */
public class WsListener implements WsListenerInterface {
    public static final String TAG = "WsListener";
    public final WsService service;

    public WsListener(WsService service) {
        this.service = service;
    }

    @Override
    public void onOpen(Response response) {
        Log.e(TAG, "连接成功");
    }

    @Override
    public void onMessage(String text) {
        Log.e(TAG, "收到的消息：" + text);
        JSONObject data;
        try {
            data = new JSONObject(text);
        } catch (JSONException e) {
            Log.e(TAG, "消息格式错误：" + text);
            return;
        }
        switch (data.optString("type")) {
            case AppState.PING:
                break;
            case AppState.ONLINE:
                Log.e(TAG, "在线：" + data.optString("uid"));
                break;
            case AppState.RECEIVE_GIFT:
                // id and num are read with optString and forwarded as strings, so a missing key
                // does not throw.
                PushMessageDialogActivity.startItem(service, data.optString("id"), data.optString("num"));
                break;
            case AppState.RECEIVE_TOP_MSG:
                // 锁屏时弹窗看不到，改用通知，点击后打开对方主页
                if (((KeyguardManager) service.getSystemService(Context.KEYGUARD_SERVICE)).inKeyguardRestrictedInputMode()) {
                    showNotification(data);
                    break;
                }
                // cancelable defaults to false when the frame omits it.
                PushMessageDialogActivity.start(service, data.optString("uid"), data.optString("ks_uid"), data.optString("text"),
                        data.optString("avatar"), data.optBoolean("cancelable", false));
                break;
            case AppState.RECEIVE_SYS_MSG:
                // The text goes to WsService.showAlert; the other fields of the frame are not
                // read.
                WsService.showAlert(service, data.optString("text"));
                break;
            case AppState.CALL_ING:
                // The whole JSONObject is posted, not a parsed bean; only subscribers registered
                // under the CALL_ING tag receive it.
                RxBus.getDefault().post(data, AppState.CALL_ING);
                break;
        }
    }

    public void showNotification(JSONObject data) {
        // The broadcast carries the sender's ids and avatar so NotificationBroadcast can open the
        // profile after the tap.
        Intent intent = new Intent(service, NotificationBroadcast.class);
        intent.putExtra("uid", data.optString("uid"));
        intent.putExtra("ks_uid", data.optString("ks_uid"));
        intent.putExtra("avatar", data.optString("avatar"));
        // Request code 0 with FLAG_UPDATE_CURRENT reuses one PendingIntent, so each new message
        // overwrites the extras of the last; FLAG_IMMUTABLE is required for apps targeting Android
        // 12 and later.
        PendingIntent tap = PendingIntent.getBroadcast(service, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        // On Android 8 and later it appears only if a channel with this id exists; the fixed id 2
        // makes a newer message replace the previous notification instead of stacking.
        Notification notification = new NotificationCompat.Builder(service, "channelId")
                .setAutoCancel(true)
                .setSmallIcon(R.mipmap.launcher)
                .setContentTitle("新消息")
                .setContentText(data.optString("text"))
                .setContentIntent(tap)
                .build();
        ((NotificationManager) service.getSystemService(Context.NOTIFICATION_SERVICE)).notify(2, notification);
    }

    @Override
    public void onClosing(int code, String reason) {
        Log.e(TAG, "连接关闭中：" + code + " " + reason);
    }

    @Override
    public void onClosed(int code, String reason) {
        Log.e(TAG, "连接已关闭：" + code + " " + reason);
    }

    @Override
    public void onFailure(Throwable t, Response response) {
        Log.e(TAG, "连接失败：" + t);
    }

    @Override
    public void onReconnect() {
        Log.e(TAG, "重新连接");
    }
}
