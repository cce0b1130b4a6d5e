/*
 * RxBus callback on the audio call screen for a coin-balance event. It finds the call's per-minute
 * price, turns the remaining coins into whole minutes, shows a low-balance tip when five or fewer
 * minutes remain, and taps the hang-up button when none remain.
 */
package voip.handlers;

import android.text.TextUtils;

import com.blankj.rxbus.RxBus;
import com.selrobex.demo.R;
import com.selrobex.demo.demo.voip.VoipAudioActivity;
import com.zq.huolient.beans.UserInfoBean;

import app.state.AppState;

import org.json.JSONObject;

public class CoinBalanceListener extends RxBus.Callback<JSONObject> {
    public final VoipAudioActivity activity;
    public CoinBalanceListener(VoipAudioActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onEvent(JSONObject data) {
        String uid=data.optString("uid");
        // huo_bi must be a decimal integer string; otherwise Integer.valueOf throws.
        int leftCoin = Integer.valueOf(data.optString("huo_bi"));
        if(VoipAudioActivity.getBalanceChecker(activity)!=null){
            VoipAudioActivity.getBalanceChecker(activity).cancel();
        }
        int price = 0;
        // Incoming calls use the local user's own voice rate, and only when is_free_callme is "0";
        // outgoing calls use the activity's price. A price of 0 skips everything below.
        if (VoipAudioActivity.getCallType(activity).equals(VoipAudioActivity.CALL_TYPE_INCOMING)) {
            UserInfoBean info = AppState.getUserInfo(activity.getApplicationContext());
            if ("0".equals(info.getIs_free_callme()) && !TextUtils.isEmpty(info.getVoice_per_minute())) {
                price = Integer.valueOf(info.getVoice_per_minute());
            }
        }else{
            if(!TextUtils.isEmpty(VoipAudioActivity.getPrice(activity))){
                price=Integer.valueOf(VoipAudioActivity.getPrice(activity));
            }
        }

        if(price>0){
            // Integer division: 290 coins at 60 per minute gives 4, so the tip shows; 360 coins
            // gives 6 and the method returns.
            int leftMinute=leftCoin/price;
            if(leftMinute>5){
                return;
            }
            if(VoipAudioActivity.getCallType(activity).equals(VoipAudioActivity.CALL_TYPE_OUTGOING)){
                VoipAudioActivity.showTip(activity,"您的火力币余额不多，只能继续通话"+leftMinute+"分钟");
            }else if(uid.equals(VoipAudioActivity.getTargetId(activity))){
                VoipAudioActivity.showTip(activity,"对方火力币余额不多，只能继续通话"+leftMinute+"分钟");
            }
            if(leftMinute<=0){
                activity.findViewById(R.id.talking_hangup).performClick();
            }
        }
    }
}
