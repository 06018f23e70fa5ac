// Stand-in for the Tencent IM SDK's V2TIMGroupInfo: a group's profile, with how one joins it and my
// role in it (0 when I am not a member).
package com.tencent.imsdk.v2;

public class V2TIMGroupInfo {
    public static final int V2TIM_GROUP_ADD_FORBID = 0;
    public static final int V2TIM_GROUP_ADD_ANY = 2;

    String groupID;
    String groupName;
    String groupType;
    String faceUrl;
    String owner;
    int memberCount;
    int groupAddOpt;
    int role;

    public String getGroupID() {
        return groupID;
    }

    public void setGroupID(String groupID) {
        this.groupID = groupID;
    }

    public String getGroupName() {
        return groupName;
    }

    public String getGroupType() {
        return groupType;
    }

    public String getFaceUrl() {
        return faceUrl;
    }

    public void setFaceUrl(String faceUrl) {
        this.faceUrl = faceUrl;
    }

    public String getOwner() {
        return owner;
    }

    public int getMemberCount() {
        return memberCount;
    }

    public int getGroupAddOpt() {
        return groupAddOpt;
    }

    /** 200 member, 300 admin, 400 owner. */
    public int getRole() {
        return role;
    }
}
