package com.talteto.tuicontact.bean;

import com.tencent.imsdk.v2.V2TIMFriendApplication;

/**
 * A friend request sent to me, as the new-friends list shows it.
 */
public class FriendApplicationBean {
    private final V2TIMFriendApplication friendApplication;

    public FriendApplicationBean(V2TIMFriendApplication friendApplication) {
        this.friendApplication = friendApplication;
    }

    public V2TIMFriendApplication getFriendApplication() {
        return friendApplication;
    }

    /** The nickname, else the account. */
    public String getDisplayName() {
        String nickname = friendApplication.getNickname();
        return nickname == null || nickname.isEmpty() ? friendApplication.getUserID() : nickname;
    }
}
