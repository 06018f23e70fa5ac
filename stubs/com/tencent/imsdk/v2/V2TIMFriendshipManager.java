// Stand-in for the Tencent IM SDK's V2TIMFriendshipManager: the logged-in user's friends, friend requests
// and blacklist (Store.im).
package com.tencent.imsdk.v2;

import com.talteto.backend.ImData;
import com.talteto.backend.Store;
import com.talteto.backend.User;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class V2TIMFriendshipManager {
    private V2TIMFriendshipListener listener;

    public void setFriendListener(V2TIMFriendshipListener listener) {
        this.listener = listener;
    }

    public void getFriendList(V2TIMValueCallback<List<V2TIMFriendInfo>> callback) {
        List<V2TIMFriendInfo> list = friends();
        if (list == null) {
            V2TIMManager.error(callback, V2TIMManager.ERR_NOT_LOGGED_IN, "not logged in");
        } else {
            V2TIMManager.onMain(() -> callback.onSuccess(list));
        }
    }

    /** Friends any keyword is found in (user id, nickname or remark, as asked). */
    public void searchFriends(V2TIMFriendSearchParam param, V2TIMValueCallback<List<V2TIMFriendInfoResult>> callback) {
        List<V2TIMFriendInfo> list = friends();
        if (list == null) {
            V2TIMManager.error(callback, V2TIMManager.ERR_NOT_LOGGED_IN, "not logged in");
            return;
        }
        List<V2TIMFriendInfoResult> found = new ArrayList<>();
        for (V2TIMFriendInfo f : list) {
            for (String k : param.keywordList) {
                if ((param.searchUserID && f.userID.contains(k))
                        || (param.searchNickName && f.userProfile.nickName.contains(k))
                        || (param.searchRemark && f.friendRemark.contains(k))) {
                    V2TIMFriendInfoResult r = new V2TIMFriendInfoResult();
                    r.friendInfo = f;
                    found.add(r);
                    break;
                }
            }
        }
        V2TIMManager.onMain(() -> callback.onSuccess(found));
    }

    /** Ends the friendships both ways (deleteType is always "both" here). */
    public void deleteFromFriendList(List<String> userIDList, int deleteType, V2TIMValueCallback<List<V2TIMFriendOperationResult>> callback) {
        Store st = Store.get();
        List<V2TIMFriendOperationResult> results = new ArrayList<>();
        synchronized (st) {
            if (V2TIMManager.loginUser(st, callback) == null) return;
            for (String id : userIDList) {
                V2TIMFriendOperationResult r = new V2TIMFriendOperationResult();
                r.userID = id;
                if (st.im.friendsOf(st.imLoginUser).remove(id) == null) {
                    r.resultCode = 31704;
                    r.resultInfo = "not a friend";
                } else {
                    st.im.friendsOf(id).remove(st.imLoginUser);
                }
                results.add(r);
            }
        }
        V2TIMManager.onMain(() -> callback.onSuccess(results));
    }

    /** Sets my remark for a friend. */
    public void setFriendInfo(V2TIMFriendInfo info, V2TIMCallback callback) {
        Store st = Store.get();
        synchronized (st) {
            if (V2TIMManager.loginUser(st, callback) == null) return;
            Map<String, String> mine = st.im.friendsOf(st.imLoginUser);
            if (!mine.containsKey(info.userID)) {
                V2TIMManager.error(callback, 31704, "not a friend");
                return;
            }
            if (info.friendRemark != null) mine.put(info.userID, info.friendRemark);
        }
        V2TIMManager.success(callback);
    }

    /**
     * A friend request, ruled by the blacklists and the other user's privacy switches: found by their
     * account code only if they allow it, and friends at once unless they confirm requests (then
     * resultCode 30539: the request waits for them).
     */
    public void addFriend(V2TIMFriendAddApplication application, V2TIMValueCallback<V2TIMFriendOperationResult> callback) {
        Store st = Store.get();
        V2TIMFriendOperationResult r = new V2TIMFriendOperationResult();
        r.userID = application.userID;
        synchronized (st) {
            String me = st.imLoginUser;
            User to = st.userByCode(application.userID);
            if (me == null || to == null || to.userCode.equals(me)) {
                V2TIMManager.error(callback, V2TIMManager.ERR_INVALID_PARAMETERS, "invalid parameters");
                return;
            }
            if (st.im.friendsOf(me).containsKey(to.userCode)) {
                result(r, 30515, "对方已是你的好友");
            } else if (st.im.blockedBy(me).contains(to.userCode)) {
                result(r, 30525, "对方在你的黑名单中");
            } else if (st.im.blockedBy(to.userCode).contains(me)) {
                result(r, 30525, "你已被对方拉黑");
            } else if ("AddSource_Type_code".equals(application.addSource) && to.codeAddFlag == 0) {
                result(r, 30516, "对方不允许通过乐度号添加");
            } else if (to.verifyFlag == 1) {
                st.im.requests.removeIf(q -> q.from.equals(me) && q.to.equals(to.userCode));
                ImData.FriendRequest q = new ImData.FriendRequest();
                q.from = me;
                q.to = to.userCode;
                q.time = System.currentTimeMillis() / 1000;
                st.im.requests.add(q);
                result(r, 30539, "等待对方验证");
            } else {
                st.im.befriend(me, to.userCode);
            }
        }
        V2TIMManager.onMain(() -> callback.onSuccess(r));
    }

    public void getFriendApplicationList(V2TIMValueCallback<V2TIMFriendApplicationResult> callback) {
        Store st = Store.get();
        V2TIMFriendApplicationResult result = new V2TIMFriendApplicationResult();
        synchronized (st) {
            String me = V2TIMManager.loginUser(st, callback);
            if (me == null) return;
            for (int i = st.im.requests.size() - 1; i >= 0; i--) {
                ImData.FriendRequest q = st.im.requests.get(i);
                boolean in = q.to.equals(me);
                if (!in && !q.from.equals(me)) continue;
                User u = st.userByCode(in ? q.from : q.to);
                V2TIMFriendApplication a = new V2TIMFriendApplication();
                a.userID = u.userCode;
                a.nickname = u.nickName;
                a.faceUrl = u.headImg;
                a.type = in ? V2TIMFriendApplication.V2TIM_FRIEND_APPLICATION_COME_IN : V2TIMFriendApplication.V2TIM_FRIEND_APPLICATION_SEND_OUT;
                result.friendApplicationList.add(a);
                if (in && !q.read) result.unreadCount++;
            }
        }
        V2TIMManager.onMain(() -> callback.onSuccess(result));
    }

    /** Marks the requests sent to me as read. */
    public void setFriendApplicationRead(V2TIMCallback callback) {
        Store st = Store.get();
        synchronized (st) {
            for (ImData.FriendRequest q : st.im.requests) if (q.to.equals(st.imLoginUser)) q.read = true;
        }
        V2TIMManager.success(callback);
    }

    /** Accepts a request sent to me: we become friends both ways. */
    public void acceptFriendApplication(V2TIMFriendApplication application, int responseType, V2TIMValueCallback<V2TIMFriendOperationResult> callback) {
        // responseType is ignored, so accepting always makes the friendship both ways. In the SDK,
        // V2TIM_FRIEND_ACCEPT_AGREE adds only one way.
        answer(application, true, callback);
    }

    public void refuseFriendApplication(V2TIMFriendApplication application, V2TIMValueCallback<V2TIMFriendOperationResult> callback) {
        answer(application, false, callback);
    }

    private void answer(V2TIMFriendApplication application, boolean accept, V2TIMValueCallback<V2TIMFriendOperationResult> callback) {
        Store st = Store.get();
        V2TIMFriendOperationResult r = new V2TIMFriendOperationResult();
        r.userID = application.userID;
        synchronized (st) {
            String me = st.imLoginUser;
            if (me == null || !st.im.requests.removeIf(q -> q.from.equals(application.userID) && q.to.equals(me))) {
                V2TIMManager.error(callback, 30614, "no such friend request");
                return;
            }
            if (accept) st.im.befriend(me, application.userID);
        }
        V2TIMManager.onMain(() -> callback.onSuccess(r));
    }

    public void getBlackList(V2TIMValueCallback<List<V2TIMFriendInfo>> callback) {
        Store st = Store.get();
        List<V2TIMFriendInfo> list = new ArrayList<>();
        synchronized (st) {
            if (V2TIMManager.loginUser(st, callback) == null) return;
            for (String id : st.im.blockedBy(st.imLoginUser)) {
                User u = st.userByCode(id);
                if (u != null) list.add(info(u, ""));
            }
        }
        V2TIMManager.onMain(() -> callback.onSuccess(list));
    }

    public void addToBlackList(List<String> userIDList, V2TIMValueCallback<List<V2TIMFriendOperationResult>> callback) {
        changeBlackList(userIDList, true, callback);
    }

    public void deleteFromBlackList(List<String> userIDList, V2TIMValueCallback<List<V2TIMFriendOperationResult>> callback) {
        changeBlackList(userIDList, false, callback);
    }

    private void changeBlackList(List<String> userIDList, boolean add, V2TIMValueCallback<List<V2TIMFriendOperationResult>> callback) {
        Store st = Store.get();
        List<V2TIMFriendOperationResult> results = new ArrayList<>();
        List<V2TIMFriendInfo> added = new ArrayList<>();
        synchronized (st) {
            if (V2TIMManager.loginUser(st, callback) == null) return;
            for (String id : userIDList) {
                V2TIMFriendOperationResult r = new V2TIMFriendOperationResult();
                r.userID = id;
                User u = st.userByCode(id);
                if (u == null) {
                    result(r, V2TIMManager.ERR_INVALID_PARAMETERS, "no such user");
                } else if (add) {
                    st.im.blockedBy(st.imLoginUser).add(id);
                    added.add(info(u, ""));
                } else {
                    st.im.blockedBy(st.imLoginUser).remove(id);
                }
                results.add(r);
            }
        }
        V2TIMManager.onMain(() -> {
            callback.onSuccess(results);
            // Only blacklist changes reach the listener. Adding, deleting or accepting friends and
            // new requests send none of the SDK's friend-list or friend-application events.
            if (listener == null) return;
            if (add) {
                listener.onBlackListAdd(added);
            } else {
                listener.onBlackListDeleted(userIDList);
            }
        });
    }

    private static void result(V2TIMFriendOperationResult r, int code, String info) {
        r.resultCode = code;
        r.resultInfo = info;
    }

    private static V2TIMFriendInfo info(User u, String remark) {
        V2TIMFriendInfo f = new V2TIMFriendInfo();
        f.userID = u.userCode;
        f.friendRemark = remark;
        f.userProfile = V2TIMManager.profile(u);
        return f;
    }

    /** The logged-in user's friends, or null when logged out. */
    private static List<V2TIMFriendInfo> friends() {
        Store st = Store.get();
        synchronized (st) {
            if (st.imLoginUser == null) return null;
            List<V2TIMFriendInfo> list = new ArrayList<>();
            for (Map.Entry<String, String> e : st.im.friendsOf(st.imLoginUser).entrySet()) {
                User u = st.userByCode(e.getKey());
                if (u != null) list.add(info(u, e.getValue()));
            }
            return list;
        }
    }
}
