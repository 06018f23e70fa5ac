package com.talteto.tuicontact.util;

import android.os.Bundle;

import com.talteto.tuicore.TUICore;
import com.talteto.tuicore.util.ToastUtil;
import com.tencent.imsdk.v2.V2TIMCallback;
import com.tencent.imsdk.v2.V2TIMConversation;
import com.tencent.imsdk.v2.V2TIMFriendAddApplication;
import com.tencent.imsdk.v2.V2TIMFriendOperationResult;
import com.tencent.imsdk.v2.V2TIMGroupInfo;
import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.imsdk.v2.V2TIMValueCallback;

/**
 * Opens a chat with a contact or a group; asks to add a friend or to join a group.
 */
public class ContactUtils {
    /** The IM service's answer to a friend request that waits for the other user's approval. */
    private static final int FRIEND_REQUEST_PENDING = 30539;

    /** chatType 1 is one-to-one, 2 a group. */
    public static void startChatActivity(String chatId, int chatType, String chatName, String groupType) {
        Bundle bundle = new Bundle();
        bundle.putString("chatId", chatId);
        bundle.putInt("chatType", chatType);
        bundle.putString("chatName", chatName);
        bundle.putString("groupType", groupType);
        TUICore.startActivity(chatType == V2TIMConversation.V2TIM_C2C ? "TUIC2CChatActivity" : "TUIGroupChatActivity", bundle);
    }

    /** Sends a friend request to a user found as addSource says (e.g. "AddSource_Type_code", by their account code); done runs after the answer. */
    public static void addFriend(String userId, String addSource, Runnable done) {
        V2TIMFriendAddApplication application = new V2TIMFriendAddApplication(userId);
        application.setAddSource(addSource);
        V2TIMManager.getFriendshipManager().addFriend(application, new V2TIMValueCallback<V2TIMFriendOperationResult>() {
            @Override
            public void onSuccess(V2TIMFriendOperationResult result) {
                if (result.getResultCode() == 0) {
                    ToastUtil.toastShortMessage("已添加为好友");
                } else if (result.getResultCode() == FRIEND_REQUEST_PENDING) {
                    ToastUtil.toastShortMessage("好友申请已发送，等待对方验证");
                } else {
                    ToastUtil.toastShortMessage("添加失败：" + result.getResultInfo());
                }
                done.run();
            }

            @Override
            public void onError(int code, String desc) {
                ToastUtil.toastShortMessage("添加失败：" + desc);
            }
        });
    }

    /** Joins a group, at once or by a request to its owner, as its add option says. */
    public static void joinGroup(String groupId, int addOpt, Runnable done) {
        V2TIMManager.getInstance().joinGroup(groupId, "", new V2TIMCallback() {
            @Override
            public void onSuccess() {
                ToastUtil.toastShortMessage(addOpt == V2TIMGroupInfo.V2TIM_GROUP_ADD_ANY ? "已加入群聊" : "入群申请已发送，等待群主审核");
                done.run();
            }

            @Override
            public void onError(int code, String desc) {
                ToastUtil.toastShortMessage("加入失败：" + desc);
            }
        });
    }
}
