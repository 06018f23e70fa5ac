// Stand-in for the Tencent IM SDK's V2TIMMessageReceipt: a read receipt, who read and when (no
// receipts are sent here).
package com.tencent.imsdk.v2;

public class V2TIMMessageReceipt {
    private String userID;
    private long timestamp;

    public String getUserID() {
        return userID;
    }

    public long getTimestamp() {
        return timestamp;
    }
}
