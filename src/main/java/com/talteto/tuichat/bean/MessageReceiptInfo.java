/*
 * Wraps an optional message receipt and reads its user ID and timestamp from it, even when no
 * receipt has been set.
 */
package com.talteto.tuichat.bean;

import com.tencent.imsdk.v2.V2TIMMessageReceipt;

/**
 * 消息接收信息
 **/
public class MessageReceiptInfo {
    private V2TIMMessageReceipt messageReceipt;

    public void setMessageReceipt(V2TIMMessageReceipt messageReceipt) {
        this.messageReceipt = messageReceipt;
    }

    public V2TIMMessageReceipt getMessageReceipt() {
        return messageReceipt;
    }

    /**
     * Returns null while no receipt has been set.
     */
    public String getUserID() {
        if (messageReceipt != null) {
            return messageReceipt.getUserID();
        }
        return null;
    }

    /**
     * Falls back to 0 while no receipt is set.
     */
    public long getTimestamp() {
        if (messageReceipt != null) {
            return messageReceipt.getTimestamp();
        }
        return 0;
    }
}
