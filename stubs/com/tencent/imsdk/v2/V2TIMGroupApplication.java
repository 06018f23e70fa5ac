// Stand-in for the Tencent IM SDK's V2TIMGroupApplication: a user's request to join a group.
package com.tencent.imsdk.v2;

public class V2TIMGroupApplication {
    public static final int V2TIM_GROUP_APPLICATION_HANDLE_STATUS_UNHANDLED = 0;

    String groupID;
    int handleStatus;

    public String getGroupID() {
        return groupID;
    }

    public int getHandleStatus() {
        return handleStatus;
    }
}
