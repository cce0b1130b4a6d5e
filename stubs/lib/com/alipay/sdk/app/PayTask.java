// Stand-in for the Alipay SDK's com.alipay.sdk.app.PayTask (billing stand-in). It always answers
// unpaid: payV2 returns resultStatus "6001" (the user cancelled, nothing paid). Only a test's own
// call to setNextResultForTest can make the next payV2 answer another status (e.g. "9000", paid);
// that answer is used once.
package com.alipay.sdk.app;

import android.app.Activity;

import java.util.HashMap;
import java.util.Map;

public class PayTask {

    private static String nextResultStatus;

    private final Activity activity;

    public PayTask(Activity activity) {
        this.activity = activity;
    }

    /** For tests only: the resultStatus the next payV2 call answers. */
    public static synchronized void setNextResultForTest(String resultStatus) {
        nextResultStatus = resultStatus;
    }

    private static synchronized String takeResultStatus() {
        String status = nextResultStatus == null ? "6001" : nextResultStatus;
        nextResultStatus = null;
        return status;
    }

    /**
     * Returns at once and ignores the activity and isShowPayLoading, unlike the SDK, whose payV2
     * blocks while the Alipay payment page runs.
     */
    public Map<String, String> payV2(String orderInfo, boolean isShowPayLoading) {
        String status = takeResultStatus();
        Map<String, String> result = new HashMap<>();
        result.put("resultStatus", status);
        result.put("result", "9000".equals(status) ? orderInfo : "");
        result.put("memo", "9000".equals(status) ? "" : "用户取消");
        return result;
    }
}
