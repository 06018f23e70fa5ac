// Stand-in for the app's backend: the group paths (group settings and token, credit delay, invitations
// and their review, member add / remove, join and leave records 10 a page, red-packet bans), on
// GroupData and the IM groups of the same store. A plain member's add becomes invitations for the
// owner to review; the owner's or an admin's add joins at once.
// Seed: 乐度交流群 has 13 join and 11 leave records; 张三 invited 李四 to 周末徒步群.
package com.talteto.backend;

import com.talteto.backend.BackendServer.Fail;
import com.talteto.backend.BackendServer.Req;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class GroupApi {
    static final int PAGE = 10;

    static void register(BackendServer s) {
        Store st = Store.get();

        s.route("/api/group/groupInfo", r -> {
            GroupData g = group(st, r);
            ImData.Group im = st.im.groups.get(g.groupCode);
            Map<String, Object> d = new LinkedHashMap<>();
            d.put("groupCode", g.groupCode);
            d.put("groupName", im.groupName);
            d.put("groupToken", g.groupToken);
            d.put("delayMinute", g.delayMinute);
            d.put("privateChatFlag", im.privateChatFlag);
            d.put("inviteCheck", im.inviteCheck);
            return d;
        });

        s.route("/api/group/updateGroupToken", r -> {
            GroupData g = group(st, r);
            g.groupToken = GroupData.newToken();
            return Collections.singletonMap("groupToken", g.groupToken);
        });

        s.route("/api/group/packet/delay", r -> {
            GroupData g = group(st, r);
            int minutes = r.integer("delayMinute");
            if (minutes != 0 && minutes != 3 && minutes != 5) throw new Fail("到账方式错误");
            g.delayMinute = minutes;
            return "修改成功";
        });

        s.route("/api/group/inviteMemberList", r -> {
            List<Map<String, Object>> list = new ArrayList<>();
            for (GroupData.Invite i : group(st, r).invites) {
                if (i.status != 0) continue;
                Map<String, Object> d = person(st, i.userCode);
                d.put("id", i.id);
                list.add(d);
            }
            return list;
        });

        s.route("/api/group/auditInviteMember", r -> {
            int id = r.integer("inviteId");
            int status = r.integer("auditStatus");
            if (status != 1 && status != 2) throw new Fail("审核状态错误");
            for (GroupData g : st.groupData.values()) {
                for (GroupData.Invite i : g.invites) {
                    if (i.id != id) continue;
                    if (i.status != 0) throw new Fail("该邀请已处理");
                    i.status = status;
                    if (status == 1) g.join(st, i.userCode, name(st, i.inviter) + "邀请进群");
                    return status == 1 ? "审核成功" : "拒绝成功";
                }
            }
            throw new Fail("邀请不存在");
        });

        s.route("/api/group/addGroupMember", r -> {
            GroupData g = group(st, r);
            int role = operatorRole(st, g, r);
            for (String code : codes(st, r.str("membersCode"))) {
                if (role >= 300) {
                    g.join(st, code, name(st, r.user("userId").userCode) + "邀请进群");
                } else if (st.im.groups.get(g.groupCode).role(code) == 0 && !invited(g, code)) {
                    GroupData.Invite i = new GroupData.Invite();
                    i.id = st.nextId();
                    i.userCode = code;
                    i.inviter = r.user("userId").userCode;
                    g.invites.add(i);
                }
            }
            return new BackendServer.Reply(role >= 300 ? "添加成功" : "已邀请，等待群主审核", null);
        });

        s.route("/api/group/removeGroupMember", r -> {
            GroupData g = group(st, r);
            int role = operatorRole(st, g, r);
            ImData.Group im = st.im.groups.get(g.groupCode);
            List<String> codes = codes(st, r.str("membersCode"));
            for (String code : codes) {
                if (role < 300 || im.role(code) >= role) throw new Fail("无权移除该成员");
            }
            for (String code : codes) g.leave(st, code, "被" + name(st, r.user("userId").userCode) + "移出群聊");
            return new BackendServer.Reply("移除成功", null);
        });

        s.route("/api/user/groupRecordList", r -> {
            GroupData g = group(st, r);
            int type = r.integer("recordType");
            int page = Math.max(1, r.opt("pageSize") == null ? 1 : r.integer("pageSize"));
            List<Map<String, Object>> rows = new ArrayList<>();
            for (GroupData.Record rec : g.records) {
                if (rec.recordType != type) continue;
                Map<String, Object> d = person(st, rec.userCode);
                d.put("recordDesc", rec.recordDesc);
                d.put("createTime", rec.createTime);
                rows.add(0, d);
            }
            Map<String, Object> d = new LinkedHashMap<>();
            d.put("total", rows.size());
            d.put("rows", rows.subList(Math.min(rows.size(), (page - 1) * PAGE), Math.min(rows.size(), page * PAGE)));
            return d;
        });

        s.route("/api/coin/forbidUserList", r -> {
            List<Map<String, Object>> list = new ArrayList<>();
            for (String code : group(st, r).forbidden) list.add(person(st, code));
            return list;
        });

        s.route("/api/coin/addForbidUser", r -> {
            GroupData g = group(st, r);
            List<String> codes = codes(st, r.str("membersCode"));
            for (String code : codes) {
                if (st.im.groups.get(g.groupCode).role(code) == 0) throw new Fail(name(st, code) + "不是群成员");
            }
            g.forbidden.addAll(codes);
            return "添加成功";
        });

        s.route("/api/coin/removeForbidUser", r -> {
            group(st, r).forbidden.removeAll(codes(st, r.str("userCodes")));
            return "解除成功";
        });
    }

    private static GroupData group(Store st, Req r) throws Fail {
        GroupData g = st.groupData(r.str("groupCode"));
        if (g == null) throw new Fail("群组不存在");
        return g;
    }

    /** The role in the group of the user who asks ("userId"); fails for a non-member. */
    private static int operatorRole(Store st, GroupData g, Req r) throws Fail {
        int role = st.im.groups.get(g.groupCode).role(r.user("userId").userCode);
        if (role == 0) throw new Fail("您不是群成员");
        return role;
    }

    /** "a,b,c" as IM user ids, each an existing user. */
    private static List<String> codes(Store st, String joined) throws Fail {
        List<String> list = new ArrayList<>();
        for (String code : joined.split(",")) {
            if (code.trim().isEmpty()) continue;
            if (st.userByCode(code.trim()) == null) throw new Fail("用户不存在");
            list.add(code.trim());
        }
        return list;
    }

    private static boolean invited(GroupData g, String code) {
        for (GroupData.Invite i : g.invites) if (i.status == 0 && i.userCode.equals(code)) return true;
        return false;
    }

    private static String name(Store st, String code) {
        User u = st.userByCode(code);
        return u == null ? code : u.nickName;
    }

    static Map<String, Object> person(Store st, String code) {
        User u = st.userByCode(code);
        Map<String, Object> d = new LinkedHashMap<>();
        d.put("headImg", u == null ? "" : u.headImg);
        d.put("nickName", u == null ? code : u.nickName);
        d.put("userCode", code);
        return d;
    }

    static void seed(Store st, User a, User b, User c) {
        GroupData g = st.groupData("@TGS#1LD0001");
        g.record(b.userCode, 1, "张三邀请进群", "2024-05-01 09:00:00");
        g.record(c.userCode, 1, "张三邀请进群", "2024-05-01 09:30:00");
        for (int day = 2; day <= 12; day++) {
            g.record(c.userCode, 2, "主动退出群聊", String.format("2024-05-%02d 10:00:00", day));
            g.record(c.userCode, 1, "扫码进群", String.format("2024-05-%02d 18:00:00", day));
        }
        GroupData.Invite i = new GroupData.Invite();
        i.id = st.nextId();
        i.userCode = b.userCode;
        i.inviter = a.userCode;
        st.groupData("@TGS#1LD0002").invites.add(i);
    }
}
