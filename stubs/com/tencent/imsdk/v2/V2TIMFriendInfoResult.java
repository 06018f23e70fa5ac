// Stand-in for the Tencent IM SDK's V2TIMFriendInfoResult: one friend found by a search.
package com.tencent.imsdk.v2;

public class V2TIMFriendInfoResult {
    V2TIMFriendInfo friendInfo;

    public V2TIMFriendInfo getFriendInfo() {
        return friendInfo;
    }
}
