// Stand-in for the Tencent IM SDK's V2TIMGroupMemberFullInfo: a group member's profile, role and mute.
package com.tencent.imsdk.v2;

public class V2TIMGroupMemberFullInfo {
    public static final int V2TIM_GROUP_MEMBER_FILTER_ALL = 0;

    String userID;
    String nickName;
    String faceUrl;
    int role;
    long muteUntil;

    public String getUserID() {
        return userID;
    }

    public String getNickName() {
        return nickName;
    }

    /** No member sets a name card here. */
    public String getNameCard() {
        return "";
    }

    public String getFaceUrl() {
        return faceUrl;
    }

    /** 200 member, 300 admin, 400 owner. */
    public int getRole() {
        return role;
    }

    /** Seconds; muted while later than now. */
    public long getMuteUntil() {
        return muteUntil;
    }
}
