// Stand-in for the Tencent IM SDK's V2TIMGroupManager: groups and their members (Store.im).
package com.tencent.imsdk.v2;

import com.talteto.backend.ImData;
import com.talteto.backend.Store;
import com.talteto.backend.User;

import java.util.ArrayList;
import java.util.List;

public class V2TIMGroupManager {
    /** Members per page of getGroupMemberList. */
    static final int PAGE = 50;

    /** The groups the logged-in user is a member of. */
    public void getJoinedGroupList(V2TIMValueCallback<List<V2TIMGroupInfo>> callback) {
        Store st = Store.get();
        List<V2TIMGroupInfo> list = new ArrayList<>();
        synchronized (st) {
            if (st.imLoginUser == null) {
                V2TIMManager.error(callback, V2TIMManager.ERR_NOT_LOGGED_IN, "not logged in");
                return;
            }
            for (ImData.Group g : st.im.groupsOf(st.imLoginUser)) list.add(info(g));
        }
        V2TIMManager.onMain(() -> callback.onSuccess(list));
    }

    /** One result per id; an unknown group answers code 10010. */
    public void getGroupsInfo(List<String> groupIDList, V2TIMValueCallback<List<V2TIMGroupInfoResult>> callback) {
        Store st = Store.get();
        List<V2TIMGroupInfoResult> list = new ArrayList<>();
        synchronized (st) {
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
                r.memberInfoList.add(m);
            }
            r.nextSeq = end < members.size() ? end : 0;
        }
        V2TIMManager.onMain(() -> callback.onSuccess(r));
    }

    /** The requests to join the groups the logged-in user owns or administers. */
    public void getGroupApplicationList(V2TIMValueCallback<V2TIMGroupApplicationResult> callback) {
        Store st = Store.get();
        V2TIMGroupApplicationResult r = new V2TIMGroupApplicationResult();
        synchronized (st) {
            if (V2TIMManager.loginUser(st, callback) == null) return;
            for (ImData.Group g : st.im.groupsOf(st.imLoginUser)) {
                if (st.im.member(g, st.imLoginUser).role < 300) continue;
                for (ImData.Application a : g.applications) {
                    V2TIMGroupApplication app = new V2TIMGroupApplication();
                    app.groupID = g.groupID;
                    app.handleStatus = a.status;
                    r.groupApplicationList.add(app);
                }
            }
        }
        V2TIMManager.onMain(() -> callback.onSuccess(r));
    }

    static V2TIMGroupInfo info(ImData.Group g) {
        V2TIMGroupInfo info = new V2TIMGroupInfo();
        info.groupID = g.groupID;
        info.groupName = g.groupName;
        info.groupType = g.groupType;
        info.faceUrl = g.faceUrl;
        info.memberCount = g.members.size();
        info.groupAddOpt = g.addOpt;
        ImData.Member me = Store.get().im.member(g, Store.get().imLoginUser);
        info.role = me == null ? 0 : me.role;
        return info;
    }
}
