// Stand-in for the Tencent IM SDK's V2TIMManager: the IM service in this JVM. Accounts and profiles are
// the backend stand-in's users (com.talteto.backend.Store): the IM user id is User.userCode and the
// UserSig the backend issued is User.userSign. Callbacks arrive on the main thread.
package com.tencent.imsdk.v2;

import android.os.Handler;
import android.os.Looper;

import com.talteto.backend.ImData;
import com.talteto.backend.Store;
import com.talteto.backend.User;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArraySet;

public class V2TIMManager {

    static final int ERR_INVALID_PARAMETERS = 6017;
    static final int ERR_NOT_LOGGED_IN = 6014;
    static final int ERR_USER_SIG_INVALID = 6206;

    private static final V2TIMManager INSTANCE = new V2TIMManager();
    private static final V2TIMFriendshipManager FRIENDSHIP = new V2TIMFriendshipManager();
    private static final V2TIMGroupManager GROUP = new V2TIMGroupManager();
    private static final V2TIMConversationManager CONVERSATION = new V2TIMConversationManager();
    private static final V2TIMMessageManager MESSAGE = new V2TIMMessageManager();
    private static final V2TIMOfflinePushManager OFFLINE_PUSH = new V2TIMOfflinePushManager();
    private final CopyOnWriteArraySet<V2TIMSDKListener> sdkListeners = new CopyOnWriteArraySet<>();

    public static V2TIMManager getInstance() {
        return INSTANCE;
    }

    public static V2TIMFriendshipManager getFriendshipManager() {
        return FRIENDSHIP;
    }

    public static V2TIMGroupManager getGroupManager() {
        return GROUP;
    }

    public static V2TIMConversationManager getConversationManager() {
        return CONVERSATION;
    }

    public static V2TIMMessageManager getMessageManager() {
        return MESSAGE;
    }

    public static V2TIMOfflinePushManager getOfflinePushManager() {
        return OFFLINE_PUSH;
    }

    /** Logs in when userSig is the one issued to userID; a login replaces any previous one. */
    public void login(String userID, String userSig, V2TIMCallback callback) {
        boolean ok;
        Store st = Store.get();
        synchronized (st) {
            User u = userID == null ? null : st.userByCode(userID);
            // The sig must equal the stored string exactly. The real service instead checks the
            // UserSig's signature and expiry on its server, and login here needs no SDK
            // initialization call before it.
            ok = u != null && u.userSign.equals(userSig);
            if (ok) st.imLoginUser = userID;
        }
        if (ok) {
            success(callback);
        } else {
            error(callback, ERR_USER_SIG_INVALID, "userSig invalid");
        }
    }

    public void logout(V2TIMCallback callback) {
        synchronized (Store.get()) {
            Store.get().imLoginUser = null;
        }
        success(callback);
    }

    /** The logged-in user id, or null. */
    public String getLoginUser() {
        synchronized (Store.get()) {
            return Store.get().imLoginUser;
        }
    }

    /**
     * These listeners hear only onSelfInfoUpdated, from setSelfInfo. No connection, kick-offline
     * or sig-expired events are ever sent from this class, unlike the SDK.
     */
    public void addIMSDKListener(V2TIMSDKListener listener) {
        sdkListeners.add(listener);
    }

    /**
     * Changes the set fields of my profile (the same record the backend's editUserInfo changes), then
     * tells the SDK listeners my whole profile.
     */
    public void setSelfInfo(V2TIMUserFullInfo info, V2TIMCallback callback) {
        Store st = Store.get();
        synchronized (st) {
            User me = st.imLoginUser == null ? null : st.userByCode(st.imLoginUser);
            if (me == null) {
                error(callback, ERR_NOT_LOGGED_IN, "not logged in");
                return;
            }
            if (info == null) {
                error(callback, ERR_INVALID_PARAMETERS, "invalid parameters");
                return;
            }
            if (info.nickName != null) me.nickName = info.nickName;
            if (info.faceUrl != null) me.headImg = info.faceUrl;
            if (info.selfSignature != null) me.sign = info.selfSignature;
            if (info.allowType != null) me.verifyFlag = info.allowType;
            V2TIMUserFullInfo updated = profile(me);
            onMain(() -> sdkListeners.forEach(l -> l.onSelfInfoUpdated(updated)));
        }
        success(callback);
    }

    /** Joins a group as its add option allows: at once, or as a request that waits for approval. */
    public void joinGroup(String groupID, String message, V2TIMCallback callback) {
        Store st = Store.get();
        synchronized (st) {
            ImData.Group g = groupID == null ? null : st.im.groups.get(groupID);
            String me = loginUser(st, callback);
            if (me == null) return;
            if (g == null) {
                error(callback, 10010, "group not found");
                return;
            }
            if (st.im.member(g, me) != null) {
                error(callback, 10013, "already a group member");
                return;
            }
            if (g.addOpt == V2TIMGroupInfo.V2TIM_GROUP_ADD_FORBID) {
                error(callback, 10007, "this group cannot be joined");
                return;
            }
            if (g.addOpt == V2TIMGroupInfo.V2TIM_GROUP_ADD_ANY) {
                ImData.Member m = new ImData.Member();
                m.userID = me;
                m.role = 200;
                g.members.add(m);
            } else {
                ImData.Application a = new ImData.Application();
                a.userID = me;
                a.requestMsg = message == null ? "" : message;
                g.applications.add(a);
            }
        }
        success(callback);
    }

    /** Profiles of the given user ids; unknown ids are left out. */
    public void getUsersInfo(List<String> userIDList, V2TIMValueCallback<List<V2TIMUserFullInfo>> callback) {
        Store st = Store.get();
        List<V2TIMUserFullInfo> result = new ArrayList<>();
        synchronized (st) {
            if (loginUser(st, callback) == null) return;
            if (userIDList == null || userIDList.isEmpty()) {
                error(callback, ERR_INVALID_PARAMETERS, "invalid parameters");
                return;
            }
            for (String id : userIDList) {
                User u = id == null ? null : st.userByCode(id);
                if (u != null) result.add(profile(u));
            }
        }
        onMain(() -> {
            if (callback != null) callback.onSuccess(result);
        });
    }

    static V2TIMUserFullInfo profile(User u) {
        V2TIMUserFullInfo info = new V2TIMUserFullInfo();
        info.userID = u.userCode;
        info.nickName = u.nickName;
        info.faceUrl = u.headImg;
        info.selfSignature = u.sign;
        info.allowType = u.verifyFlag;
        return info;
    }

    /** The logged-in user, or null after telling the callback that no one is; holding the Store lock. */
    static String loginUser(Store st, Object callback) {
        if (st.imLoginUser == null) error(callback, ERR_NOT_LOGGED_IN, "not logged in");
        return st.imLoginUser;
    }

    static void onMain(Runnable r) {
        new Handler(Looper.getMainLooper()).post(r);
    }

    static void success(V2TIMCallback callback) {
        onMain(() -> {
            if (callback != null) callback.onSuccess();
        });
    }

    static void error(Object callback, int code, String desc) {
        onMain(() -> {
            if (callback instanceof V2TIMCallback) ((V2TIMCallback) callback).onError(code, desc);
            if (callback instanceof V2TIMValueCallback) ((V2TIMValueCallback<?>) callback).onError(code, desc);
        });
    }
}
