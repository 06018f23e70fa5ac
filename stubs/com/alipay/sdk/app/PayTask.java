// Stand-in for the Alipay SDK's PayTask (com.alipay.sdk.app). A BILLING STAND-IN THAT NEVER PAYS: every
// payment answers as cancelled by the user (resultStatus "6001"); only "9000" would mean paid.
package com.alipay.sdk.app;

import android.app.Activity;

import java.util.HashMap;
import java.util.Map;

public class PayTask {
    public PayTask(Activity activity) {
    }

    public Map<String, String> payV2(String orderInfo, boolean showLoading) {
        return cancelled();
    }

    /** The SDK's result map for a payment or authorisation the user cancelled. */
    static Map<String, String> cancelled() {
        Map<String, String> result = new HashMap<>();
        result.put("resultStatus", "6001");
        result.put("memo", "用户取消");
        result.put("result", "");
        return result;
    }
}
