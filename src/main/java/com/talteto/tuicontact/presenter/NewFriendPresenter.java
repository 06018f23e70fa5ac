/*
 * Lists the friend applications sent to the user and answers them through the IM SDK's friendship
 * manager. loadFriendApplicationList fetches every application, keeps only incoming ones and
 * passes them to the view. answer accepts or refuses one, then reloads the list whether the call
 * succeeded or failed, so the screen shows what the server now holds.
 * setFriendApplicationListAllRead passes its outcome to the caller's callback, with MODULE as the
 * error source.
 */
package com.talteto.tuicontact.presenter;

import com.talteto.tuicontact.bean.FriendApplicationBean;
import com.talteto.tuicontact.ui.interfaces.INewFriendActivity;
import com.talteto.tuicore.component.interfaces.IUIKitCallback;
import com.talteto.tuicore.util.ToastUtil;
import com.tencent.imsdk.v2.V2TIMCallback;
import com.tencent.imsdk.v2.V2TIMFriendApplication;
import com.tencent.imsdk.v2.V2TIMFriendApplicationResult;
import com.tencent.imsdk.v2.V2TIMFriendOperationResult;
import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.imsdk.v2.V2TIMValueCallback;

import java.util.ArrayList;
import java.util.List;

/**
 * The friend requests sent to me, from the IM service, and my answers to them.
 */
public class NewFriendPresenter {
    /**
     * Passed as the module name in onError so the caller can tell which component failed.
     */
    private static final String MODULE = "NewFriendPresenter";
    /**
     * Must be set before loading, since the success path calls it directly.
     */
    private INewFriendActivity view;

    public void setFriendActivity(INewFriendActivity view) {
        this.view = view;
    }

    public void loadFriendApplicationList() {
        V2TIMManager.getFriendshipManager().getFriendApplicationList(new V2TIMValueCallback<V2TIMFriendApplicationResult>() {
            @Override
            public void onSuccess(V2TIMFriendApplicationResult result) {
                List<FriendApplicationBean> list = new ArrayList<>();
                for (V2TIMFriendApplication application : result.getFriendApplicationList()) {
                    // Any application whose type is not V2TIM_FRIEND_APPLICATION_COME_IN is
                    // dropped.
                    if (application.getType() == V2TIMFriendApplication.V2TIM_FRIEND_APPLICATION_COME_IN) {
                        list.add(new FriendApplicationBean(application));
                    }
                }
                // Sent even when no applications are left, so the view can clear its list.
                view.onDataSourceChanged(list);
            }

            @Override
            public void onError(int code, String desc) {
                ToastUtil.toastShortMessage(desc);
            }
        });
    }

    public void setFriendApplicationListAllRead(IUIKitCallback<Void> callback) {
        V2TIMManager.getFriendshipManager().setFriendApplicationRead(new V2TIMCallback() {
            @Override
            public void onSuccess() {
                // null is the only value a Void callback can carry.
                callback.onSuccess(null);
            }

            @Override
            public void onError(int code, String desc) {
                callback.onError(MODULE, code, desc);
            }
        });
    }

    /** Accepting makes us friends both ways; either answer takes the request off the list. */
    public void answer(FriendApplicationBean bean, boolean accept) {
        // One callback serves both accept and refuse, so both answers reload the same way.
        V2TIMValueCallback<V2TIMFriendOperationResult> reload = new V2TIMValueCallback<V2TIMFriendOperationResult>() {
            @Override
            public void onSuccess(V2TIMFriendOperationResult result) {
                ToastUtil.toastShortMessage(accept ? "已添加" + bean.getDisplayName() + "为好友" : "已拒绝");
                loadFriendApplicationList();
            }

            @Override
            public void onError(int code, String desc) {
                ToastUtil.toastShortMessage(desc);
                // Reloads after a failure too, so a row the server already handled does not
                // linger.
                loadFriendApplicationList();
            }
        };
        if (accept) {
            V2TIMManager.getFriendshipManager().acceptFriendApplication(bean.getFriendApplication(),
                    V2TIMFriendApplication.V2TIM_FRIEND_ACCEPT_AGREE_AND_ADD, reload);
        } else {
            V2TIMManager.getFriendshipManager().refuseFriendApplication(bean.getFriendApplication(), reload);
        }
    }
}
