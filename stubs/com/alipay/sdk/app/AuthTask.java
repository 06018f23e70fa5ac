// Stand-in for the Alipay SDK's AuthTask (com.alipay.sdk.app). A BILLING STAND-IN THAT NEVER AUTHORISES:
// every request answers as cancelled by the user (resultStatus "6001"); only "9000" would mean authorised.
package com.alipay.sdk.app;

import android.app.Activity;

import java.util.Map;

public class AuthTask {
    public AuthTask(Activity activity) {
    }

    public Map<String, String> authV2(String authInfo, boolean isShowLoading) {
        return PayTask.cancelled();
    }
}
