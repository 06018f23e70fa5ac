// Stand-in for the Tencent IM SDK's V2TIMSDKListener: told on the main thread when the logged-in user's
// own profile changes.
package com.tencent.imsdk.v2;

public abstract class V2TIMSDKListener {
    public void onSelfInfoUpdated(V2TIMUserFullInfo info) {
    }
}
