/*
 * Copies the resultStatus and result entries out of a payment answer map once, at construction; a
 * null map leaves both values null.
 */
package com.talteto.socialapp.bean;

import java.util.Map;

/**
 * The answer of Alipay's payV2: resultStatus "9000" means paid.
 */
public class PayResult {
    private final String resultStatus;
    private final String result;

    public PayResult(Map<String, String> rawResult) {
        resultStatus = rawResult == null ? null : rawResult.get("resultStatus");
        result = rawResult == null ? null : rawResult.get("result");
    }

    public String getResultStatus() {
        return resultStatus;
    }

    public String getResult() {
        return result;
    }
}
