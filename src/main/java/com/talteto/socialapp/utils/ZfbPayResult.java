/*
 * Splits Alipay's authorisation answer into its status and its auth code.
 */
package com.talteto.socialapp.utils;

import java.util.Map;

/**
 * The answer of Alipay's authV2: resultStatus "9000" means authorised; result holds
 * "...&auth_code=...&...".
 */
public class ZfbPayResult {
    private final String resultStatus;
    private String authCode;

    public ZfbPayResult(Map<String, String> rawResult) {
        // A null map leaves both fields null instead of failing.
        resultStatus = rawResult == null ? null : rawResult.get("resultStatus");
        String result = rawResult == null ? null : rawResult.get("result");
        if (result != null) {
            // For result "a=1&auth_code=\"XY\"&b=2", the pair auth_code="XY" gives XY with the
            // quotes removed. If the key appears twice the last one wins, and with no such pair
            // authCode stays null.
            for (String pair : result.split("&")) {
                if (pair.startsWith("auth_code=")) {
                    authCode = pair.substring("auth_code=".length()).replace("\"", "");
                }
            }
        }
    }

    public String getResultStatus() {
        return resultStatus;
    }

    public String getAuthCode() {
        return authCode;
    }
}
