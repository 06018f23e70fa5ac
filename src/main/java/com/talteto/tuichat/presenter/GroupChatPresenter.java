package com.talteto.tuichat.presenter;

import com.talteto.tuichat.bean.GroupInfo;
import com.tencent.imsdk.v2.V2TIMGroupApplication;
import com.tencent.imsdk.v2.V2TIMGroupApplicationResult;
import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.imsdk.v2.V2TIMValueCallback;

import java.util.function.IntConsumer;

/**
 * A group chat's messages, and the group's pending join requests for its owner and admins.
 */
public class GroupChatPresenter extends ChatPresenter {

    public void setGroupInfo(GroupInfo groupInfo) {
        setChatInfo(groupInfo);
    }

    /** The count of the group's pending join requests; none reach an ordinary member. */
    public void loadApplyList(IntConsumer count) {
        V2TIMManager.getGroupManager().getGroupApplicationList(new V2TIMValueCallback<V2TIMGroupApplicationResult>() {
            @Override
            public void onSuccess(V2TIMGroupApplicationResult result) {
                int n = 0;
                for (V2TIMGroupApplication application : result.getGroupApplicationList()) {
                    if (application.getGroupID().equals(chatInfo.getId())
                            && application.getHandleStatus() == V2TIMGroupApplication.V2TIM_GROUP_APPLICATION_HANDLE_STATUS_UNHANDLED) {
                        n++;
                    }
                }
                count.accept(n);
            }

            @Override
            public void onError(int code, String desc) {
            }
        });
    }
}
