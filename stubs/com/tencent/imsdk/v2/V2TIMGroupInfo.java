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
    int memberCount;
    int groupAddOpt;
    int role;

    public String getGroupID() {
        return groupID;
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

    public int getMemberCount() {
        return memberCount;
    }

    public int getGroupAddOpt() {
        return groupAddOpt;
    }

    public int getRole() {
        return role;
    }
}
