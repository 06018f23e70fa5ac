// Stand-in for the Tencent IM SDK's V2TIMAdvancedMsgListener: told on the main thread of each message
// that reaches the logged-in user from another user, and of each message revoked.
package com.tencent.imsdk.v2;

public abstract class V2TIMAdvancedMsgListener {
    public void onRecvNewMessage(V2TIMMessage msg) {
    }

    public void onRecvMessageRevoked(String msgID) {
    }
}
