package com.alipay.sdk.app;

import java.util.HashMap;
import java.util.Map;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * Tests only: Alipay as if the user paid. Alipay's server tells the backend of the payment (its
 * notice with the order's out_trade_no), then the SDK answers 9000.
 */
@Implements(PayTask.class)
public class ShadowPaidPayTask {

    @Implementation
    protected Map<String, String> payV2(String orderInfo, boolean showLoading) throws Exception {
        String order = orderInfo.replaceAll(".*out_trade_no=(\\d+).*", "$1");
        new OkHttpClient().newCall(new Request.Builder().url(System.getProperty("socialapp.baseApi") + "api/pay/notify")
                .post(new FormBody.Builder().add("out_trade_no", order).add("trade_status", "TRADE_SUCCESS").build())
                .build()).execute().close();
        Map<String, String> result = new HashMap<>();
        result.put("resultStatus", "9000");
        return result;
    }
}
