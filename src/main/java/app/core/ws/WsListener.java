package app.core.ws;

import android.util.Log;

import com.blankj.rxbus.RxBus;
import com.zq.wsmanager.PushMessageDialogActivity;
import com.zq.wsmanager.WsService;

import app.core.ws.listener.WsListenerInterface;
import app.state.AppState;

import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Reads the push server's JSON frames by "type": a received gift and a message for the user pop
 * up on top, a system message becomes a notification, and the balance during a call goes to the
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
                PushMessageDialogActivity.startItem(service, data.optString("id"), data.optString("num"));
                break;
            case AppState.RECEIVE_TOP_MSG:
                PushMessageDialogActivity.start(service, data.optString("uid"), data.optString("ks_uid"), data.optString("text"),
                        data.optString("avatar"), data.optBoolean("cancelable", false));
                break;
            case AppState.RECEIVE_SYS_MSG:
                WsService.showAlert(service, data.optString("text"));
                break;
            case AppState.CALL_ING:
                RxBus.getDefault().post(data, AppState.CALL_ING);
                break;
        }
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
