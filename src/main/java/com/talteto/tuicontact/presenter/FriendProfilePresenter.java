package com.talteto.tuicontact.presenter;

import com.talteto.tuicontact.bean.ContactItemBean;
import com.talteto.tuicontact.ui.interfaces.IFriendProfileLayout;
import com.talteto.tuicore.util.ToastUtil;
import com.tencent.imsdk.v2.V2TIMCallback;
import com.tencent.imsdk.v2.V2TIMFriendInfo;
import com.tencent.imsdk.v2.V2TIMFriendOperationResult;
import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.imsdk.v2.V2TIMUserFullInfo;
import com.tencent.imsdk.v2.V2TIMValueCallback;

import java.util.Collections;
import java.util.List;

/**
 * A user's profile from the IM service, and the friend operations on it: delete, remark.
 */
public class FriendProfilePresenter {
    private IFriendProfileLayout layout;

    public void setFriendProfileLayout(IFriendProfileLayout layout) {
        this.layout = layout;
    }

    /** The user's profile, with whether they are my friend and my remark for them. */
    public void loadProfile(String userId) {
        V2TIMManager.getInstance().getUsersInfo(Collections.singletonList(userId), new V2TIMValueCallback<List<V2TIMUserFullInfo>>() {
            @Override
            public void onSuccess(List<V2TIMUserFullInfo> infos) {
                if (infos.isEmpty()) {
                    ToastUtil.toastShortMessage("用户不存在");
                    return;
                }
                V2TIMUserFullInfo info = infos.get(0);
                ContactItemBean bean = new ContactItemBean(info.getUserID(), info.getNickName());
                bean.setAvatarUrl(info.getFaceUrl());
                bean.setSignature(info.getSelfSignature());
                V2TIMManager.getFriendshipManager().getFriendList(new V2TIMValueCallback<List<V2TIMFriendInfo>>() {
                    @Override
                    public void onSuccess(List<V2TIMFriendInfo> friends) {
                        for (V2TIMFriendInfo friend : friends) {
                            if (friend.getUserID().equals(bean.getId())) {
                                bean.setFriend(true);
                                bean.setRemark(friend.getFriendRemark());
                            }
                        }
                        layout.onDataSourceChanged(bean);
                    }

                    @Override
                    public void onError(int code, String desc) {
                        layout.onDataSourceChanged(bean);
                    }
                });
            }

            @Override
            public void onError(int code, String desc) {
                ToastUtil.toastShortMessage(desc);
            }
        });
    }

    public void deleteFriend(String userId, Runnable done) {
        V2TIMManager.getFriendshipManager().deleteFromFriendList(Collections.singletonList(userId), 2,
                new V2TIMValueCallback<List<V2TIMFriendOperationResult>>() {
                    @Override
                    public void onSuccess(List<V2TIMFriendOperationResult> results) {
                        done.run();
                    }

                    @Override
                    public void onError(int code, String desc) {
                        ToastUtil.toastShortMessage(desc);
                    }
                });
    }

    public void modifyRemark(String userId, String remark, Runnable done) {
        V2TIMFriendInfo info = new V2TIMFriendInfo();
        info.setUserID(userId);
        info.setFriendRemark(remark);
        V2TIMManager.getFriendshipManager().setFriendInfo(info, new V2TIMCallback() {
            @Override
            public void onSuccess() {
                done.run();
            }

            @Override
            public void onError(int code, String desc) {
                ToastUtil.toastShortMessage(desc);
            }
        });
    }
}
