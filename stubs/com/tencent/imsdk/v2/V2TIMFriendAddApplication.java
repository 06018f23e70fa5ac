// Stand-in for the Tencent IM SDK's V2TIMFriendAddApplication: a friend request to send.
package com.tencent.imsdk.v2;

public class V2TIMFriendAddApplication {
    final String userID;
    String addSource;

    public V2TIMFriendAddApplication(String userID) {
        this.userID = userID;
    }

    /** Where the user was found, e.g. "AddSource_Type_code" (by their account code). */
    public void setAddSource(String addSource) {
        this.addSource = addSource;
    }
}
