/*
 * Wraps the IM SDK's friendship calls for a profile screen. loadProfile nests three requests (user
 * info, the full friend list, the blacklist), each started from the previous one's success, and
 * only after the last does it give the layout a single ContactItemBean. The operations that change
 * data report completion through a Runnable. On failure the SDK's error text is shown as a toast,
 * and the chain stops without calling done or the layout.
 */
package com.talteto.tuicontact.presenter;

import com.talteto.tuicontact.bean.ContactItemBean;
import com.talteto.tuicontact.ui.interfaces.IFriendProfileLayout;
import com.talteto.tuicore.util.ToastUtil;
import com.tencent.imsdk.v2.V2TIMCallback;
import com.tencent.imsdk.v2.V2TIMFriendInfo;
import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.imsdk.v2.V2TIMUserFullInfo;
import com.tencent.imsdk.v2.V2TIMValueCallback;

import java.util.Collections;
import java.util.List;
import java.util.function.Consumer;

/**
 * A user's profile from the IM service, and the friend operations on it: delete, remark, blacklist.
 */
public class FriendProfilePresenter {
    /**
     * Must be set before loadProfile finishes, since its last step calls it.
     */
    private IFriendProfileLayout layout;

    public void setFriendProfileLayout(IFriendProfileLayout layout) {
        this.layout = layout;
    }

    /** The user's profile, with whether they are my friend (and my remark for them) or blocked by me. */
    public void loadProfile(String userId) {
        V2TIMManager.getInstance().getUsersInfo(Collections.singletonList(userId), then(infos -> {
            // An empty result shows a toast and stops, so the layout gets no update.
            if (infos.isEmpty()) {
                ToastUtil.toastShortMessage("用户不存在");
                return;
            }
            V2TIMUserFullInfo info = infos.get(0);
            ContactItemBean bean = new ContactItemBean(info.getUserID(), info.getNickName());
            bean.setAvatarUrl(info.getFaceUrl());
            bean.setSignature(info.getSelfSignature());
            V2TIMManager.getFriendshipManager().getFriendList(then(friends -> {
                for (V2TIMFriendInfo friend : friends) {
                    // Scans the whole friend list; if the user is not a friend, isFriend and
                    // remark stay at the bean's defaults.
                    if (friend.getUserID().equals(userId)) {
                        bean.setFriend(true);
                        bean.setRemark(friend.getFriendRemark());
                    }
                }
                V2TIMManager.getFriendshipManager().getBlackList(then(blocked -> {
                    for (V2TIMFriendInfo user : blocked) {
                        // Or-ing keeps a match once found: for blocked ids [x, u, y] with user u,
                        // the flag becomes true at u and stays true through y.
                        bean.setBlackList(bean.isBlackList() || user.getUserID().equals(userId));
                    }
                    // Called even when both lists are empty, with a bean built only from the
                    // profile.
                    layout.onDataSourceChanged(bean);
                }));
            }));
        }));
    }

    public void deleteFriend(String userId, Runnable done) {
        // done runs only on success; on failure then shows the toast instead.
        V2TIMManager.getFriendshipManager().deleteFromFriendList(Collections.singletonList(userId), 2, then(results -> done.run()));
    }

    public void setBlackList(String userId, boolean add, Runnable done) {
        List<String> ids = Collections.singletonList(userId);
        if (add) {
            V2TIMManager.getFriendshipManager().addToBlackList(ids, then(results -> done.run()));
        } else {
            // The add flag picks addToBlackList or deleteFromBlackList; either way done waits for
            // success.
            V2TIMManager.getFriendshipManager().deleteFromBlackList(ids, then(results -> done.run()));
        }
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
                // Like then, a failure shows the SDK text and skips done.
                ToastUtil.toastShortMessage(desc);
            }
        });
    }

    /** Goes on with the IM service's answer, or shows its error. */
    private static <T> V2TIMValueCallback<T> then(Consumer<T> next) {
        // Shared by every chained request in this class except modifyRemark, which needs a
        // V2TIMCallback with no value.
        return new V2TIMValueCallback<T>() {
            @Override
            public void onSuccess(T value) {
                next.accept(value);
            }

            @Override
            public void onError(int code, String desc) {
                ToastUtil.toastShortMessage(desc);
            }
        };
    }
}
