// Stand-in for the Tencent IM SDK's V2TIMFriendshipManager: the logged-in user's friends (Store.im).
package com.tencent.imsdk.v2;

import com.talteto.backend.Store;
import com.talteto.backend.User;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class V2TIMFriendshipManager {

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
            if (st.imLoginUser == null) {
                V2TIMManager.error(callback, V2TIMManager.ERR_NOT_LOGGED_IN, "not logged in");
                return;
            }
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
            if (st.imLoginUser == null) {
                V2TIMManager.error(callback, V2TIMManager.ERR_NOT_LOGGED_IN, "not logged in");
                return;
            }
            Map<String, String> mine = st.im.friendsOf(st.imLoginUser);
            if (!mine.containsKey(info.userID)) {
                V2TIMManager.error(callback, 31704, "not a friend");
                return;
            }
            if (info.friendRemark != null) mine.put(info.userID, info.friendRemark);
        }
        V2TIMManager.success(callback);
    }

    /** The logged-in user's friends, or null when logged out. */
    private static List<V2TIMFriendInfo> friends() {
        Store st = Store.get();
        synchronized (st) {
            if (st.imLoginUser == null) return null;
            List<V2TIMFriendInfo> list = new ArrayList<>();
            for (Map.Entry<String, String> e : st.im.friendsOf(st.imLoginUser).entrySet()) {
                User u = st.userByCode(e.getKey());
                if (u == null) continue;
                V2TIMFriendInfo f = new V2TIMFriendInfo();
                f.userID = u.userCode;
                f.friendRemark = e.getValue();
                f.userProfile = V2TIMManager.profile(u);
                list.add(f);
            }
            return list;
        }
    }
}
