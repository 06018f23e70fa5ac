// Stand-in for the Tencent IM SDK's V2TIMGroupManager: groups and their members, roles, mutes, owner
// transfer, the group profile and join requests (Store.im). Only the owner and admins mute, change
// the profile and handle requests; an admin mutes ordinary members only.
package com.tencent.imsdk.v2;

import com.talteto.backend.ImData;
import com.talteto.backend.Store;
import com.talteto.backend.User;

import java.util.ArrayList;
import java.util.List;

public class V2TIMGroupManager {
    /** Members per page of getGroupMemberList. */
    static final int PAGE = 50;
    static final int ERR_NO_PERMISSION = 10007;
    static final int ERR_HANDLED = 10013;

    /** The groups the logged-in user is a member of. */
    public void getJoinedGroupList(V2TIMValueCallback<List<V2TIMGroupInfo>> callback) {
        Store st = Store.get();
        List<V2TIMGroupInfo> list = new ArrayList<>();
        synchronized (st) {
            if (V2TIMManager.loginUser(st, callback) == null) return;
            for (ImData.Group g : st.im.groupsOf(st.imLoginUser)) list.add(info(g));
        }
        V2TIMManager.onMain(() -> callback.onSuccess(list));
    }

    /** One result per id; an unknown group answers code 10010. */
    public void getGroupsInfo(List<String> groupIDList, V2TIMValueCallback<List<V2TIMGroupInfoResult>> callback) {
        Store st = Store.get();
        List<V2TIMGroupInfoResult> list = new ArrayList<>();
        synchronized (st) {
            // No login is checked here, whereas the SDK answers 6014 (not logged in) before login.
            for (String id : groupIDList) {
                ImData.Group g = st.im.groups.get(id);
                V2TIMGroupInfoResult r = new V2TIMGroupInfoResult();
                if (g == null) {
                    r.resultCode = 10010;
                    r.resultMessage = "group not found";
                } else {
                    r.groupInfo = info(g);
                }
                list.add(r);
            }
        }
        V2TIMManager.onMain(() -> callback.onSuccess(list));
    }

    /**
     * Members from nextSeq on (0 = the first page), PAGE at a time, in the order they joined;
     * filter 0 = all, otherwise a mask of 1 owner, 2 admins, 4 ordinary members.
     */
    public void getGroupMemberList(String groupID, int filter, long nextSeq, V2TIMValueCallback<V2TIMGroupMemberInfoResult> callback) {
        Store st = Store.get();
        V2TIMGroupMemberInfoResult r = new V2TIMGroupMemberInfoResult();
        synchronized (st) {
            // No login is checked here either, unlike the SDK.
            ImData.Group g = groupID == null ? null : st.im.groups.get(groupID);
            if (g == null) {
                V2TIMManager.error(callback, 10010, "group not found");
                return;
            }
            List<ImData.Member> members = new ArrayList<>();
            for (ImData.Member m : g.members) {
                int bit = m.role == 400 ? 1 : m.role == 300 ? 2 : 4;
                if (filter == 0 || (filter & bit) != 0) members.add(m);
            }
            int end = (int) Math.min(members.size(), nextSeq + PAGE);
            for (int i = (int) nextSeq; i < end; i++) {
                User u = st.userByCode(members.get(i).userID);
                V2TIMGroupMemberFullInfo m = new V2TIMGroupMemberFullInfo();
                m.userID = members.get(i).userID;
                m.nickName = u == null ? "" : u.nickName;
                m.faceUrl = u == null ? "" : u.headImg;
                m.role = members.get(i).role;
                m.muteUntil = members.get(i).muteUntil;
                r.memberInfoList.add(m);
            }
            r.nextSeq = end < members.size() ? end : 0;
        }
        V2TIMManager.onMain(() -> callback.onSuccess(r));
    }

    /** Mutes the member for seconds from now; 0 lifts the mute. */
    public void muteGroupMember(String groupID, String userID, int seconds, V2TIMCallback callback) {
        Store st = Store.get();
        synchronized (st) {
            ImData.Group g = groupID == null ? null : st.im.groups.get(groupID);
            ImData.Member m = g == null || userID == null ? null : st.im.member(g, userID);
            if (m == null) {
                V2TIMManager.error(callback, V2TIMManager.ERR_INVALID_PARAMETERS, "invalid parameters");
                return;
            }
            int mine = g.role(st.imLoginUser);
            if (mine < 300 || m.role >= mine) {
                V2TIMManager.error(callback, ERR_NO_PERMISSION, "no permission");
                return;
            }
            m.muteUntil = seconds == 0 ? 0 : System.currentTimeMillis() / 1000 + seconds;
        }
        V2TIMManager.success(callback);
    }

    /** The owner hands the group to another member and becomes an ordinary member. */
    public void transferGroupOwner(String groupID, String userID, V2TIMCallback callback) {
        Store st = Store.get();
        synchronized (st) {
            ImData.Group g = groupID == null ? null : st.im.groups.get(groupID);
            ImData.Member to = g == null || userID == null ? null : st.im.member(g, userID);
            if (to == null || to.role == 400) {
                V2TIMManager.error(callback, V2TIMManager.ERR_INVALID_PARAMETERS, "invalid parameters");
                return;
            }
            if (g.role(st.imLoginUser) != 400) {
                V2TIMManager.error(callback, ERR_NO_PERMISSION, "no permission");
                return;
            }
            st.im.member(g, st.imLoginUser).role = 200;
            to.role = 400;
            g.owner = userID;
        }
        V2TIMManager.success(callback);
    }

    /** Changes the group's face (the one profile field set here). */
    public void setGroupInfo(V2TIMGroupInfo info, V2TIMCallback callback) {
        Store st = Store.get();
        synchronized (st) {
            ImData.Group g = info == null || info.groupID == null ? null : st.im.groups.get(info.groupID);
            if (g == null) {
                V2TIMManager.error(callback, 10010, "group not found");
                return;
            }
            if (g.role(st.imLoginUser) < 300) {
                V2TIMManager.error(callback, ERR_NO_PERMISSION, "no permission");
                return;
            }
            if (info.faceUrl != null) g.faceUrl = info.faceUrl;
        }
        V2TIMManager.success(callback);
    }

    /** The join requests to the groups I own or administer, waiting or handled, oldest first. */
    public void getGroupApplicationList(V2TIMValueCallback<V2TIMGroupApplicationResult> callback) {
        Store st = Store.get();
        V2TIMGroupApplicationResult r = new V2TIMGroupApplicationResult();
        synchronized (st) {
            if (V2TIMManager.loginUser(st, callback) == null) return;
            for (ImData.Group g : st.im.groupsOf(st.imLoginUser)) {
                if (g.role(st.imLoginUser) < 300) continue;
                for (ImData.Application a : g.applications) {
                    V2TIMGroupApplication app = new V2TIMGroupApplication();
                    User u = st.userByCode(a.userID);
                    app.groupID = g.groupID;
                    app.fromUser = a.userID;
                    app.fromUserNickName = u == null ? "" : u.nickName;
                    app.fromUserFaceUrl = u == null ? "" : u.headImg;
                    app.requestMsg = a.requestMsg;
                    app.handleStatus = a.status == 0 ? 0 : 2;
                    app.handleResult = a.status == 1 ? 1 : 0;
                    r.groupApplicationList.add(app);
                }
            }
        }
        V2TIMManager.onMain(() -> callback.onSuccess(r));
    }

    /** The requester becomes a member. */
    public void acceptGroupApplication(V2TIMGroupApplication application, String reason, V2TIMCallback callback) {
        // reason is dropped by both accept and refuse. The SDK passes it to the applicant as the
        // handling message.
        handle(application, 1, callback);
    }

    public void refuseGroupApplication(V2TIMGroupApplication application, String reason, V2TIMCallback callback) {
        handle(application, 2, callback);
    }

    private void handle(V2TIMGroupApplication application, int status, V2TIMCallback callback) {
        Store st = Store.get();
        synchronized (st) {
            ImData.Group g = st.im.groups.get(application.groupID);
            ImData.Application a = null;
            for (ImData.Application each : g.applications) {
                if (each.status == 0 && each.userID.equals(application.fromUser)) a = each;
            }
            if (a == null) {
                V2TIMManager.error(callback, ERR_HANDLED, "application handled");
                return;
            }
            if (g.role(st.imLoginUser) < 300) {
                V2TIMManager.error(callback, ERR_NO_PERMISSION, "no permission");
                return;
            }
            a.status = status;
            if (status == 1) st.groupData(g.groupID).join(st, a.userID, "申请进群");
        }
        V2TIMManager.success(callback);
    }

    static V2TIMGroupInfo info(ImData.Group g) {
        V2TIMGroupInfo info = new V2TIMGroupInfo();
        info.groupID = g.groupID;
        info.groupName = g.groupName;
        info.groupType = g.groupType;
        info.faceUrl = g.faceUrl;
        info.memberCount = g.members.size();
        info.owner = g.owner;
        info.groupAddOpt = g.addOpt;
        info.role = g.role(Store.get().imLoginUser);
        return info;
    }
}
