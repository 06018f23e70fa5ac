// Stand-in for the app's backend: a group's coins (members' coins, asks to the owner, exchanges to
// Alipay and their handling by the owner or an admin, the coin ledger) and its red packets (claims
// held by the credit delay, recalled or credited; the packets a member has not claimed), on MoneyData
// and the IM groups of the same store. An ask moves no coins: it reaches the owner as a notice.
package com.talteto.backend;

import com.talteto.backend.BackendServer.Fail;
import com.talteto.backend.BackendServer.Req;
import com.talteto.backend.MoneyData.Claim;
import com.talteto.backend.MoneyData.Exchange;
import com.talteto.backend.MoneyData.Packet;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class CoinApi {

    static void register(BackendServer s) {
        Store st = Store.get();
        MoneyData m = st.money;

        s.route("/api/group/groupMemberCoin", r -> {
            ImData.Group g = MoneyApi.group(st, r.str("groupCode"));
            List<Map<String, Object>> list = new ArrayList<>();
            for (ImData.Member mem : g.members) {
                Map<String, Object> d = GroupApi.person(st, mem.userID);
                d.put("userCoin", m.coins(g.groupID, mem.userID));
                list.add(d);
            }
            return list;
        });

        s.route("/api/group/askForCoin", r -> {
            User u = r.user("userId");
            ImData.Group g = memberOf(st, r, u);
            String num = MoneyApi.money(MoneyApi.amount(r, "askForNum"));
            st.addMsg(st.userByCode(g.owner).id, 3, "金币索要通知", u.nickName + "在" + g.groupName + "索要" + num + "金币",
                    Store.now(), num, u.userCode);
            return "索要成功";
        });

        s.route("/api/group/exchangeCoin", r -> {
            User u = r.user("userId");
            ImData.Group g = memberOf(st, r, u);
            double num = MoneyApi.amount(r, "exchangeNum");
            if (num > m.coins(g.groupID, u.userCode)) throw new Fail("金币不足");
            Exchange e = new Exchange();
            e.id = st.nextId();
            e.userId = u.id;
            e.groupCode = g.groupID;
            e.exchangeNum = num;
            e.aliName = r.str("aliName");
            e.aliAccount = r.str("aliAccount");
            e.createTime = Store.now();
            m.exchanges.add(e);
            m.move(st, u, true, g.groupID, -num, 6, "金币兑换到支付宝", null).account = e.aliAccount;
            return "兑换成功";
        });

        s.route("/api/group/exchangeList", r -> {
            String group = r.str("groupCode");
            manager(st, group, r.user("userId"));
            boolean handled = r.integer("handleFlag") == 1;
            List<Map<String, Object>> rows = new ArrayList<>();
            for (Exchange e : m.exchanges) {
                if (!e.groupCode.equals(group) || (e.status != 0) != handled) continue;
                Map<String, Object> d = GroupApi.person(st, st.users.get(e.userId).userCode);
                d.put("id", e.id);
                d.put("aliAccount", e.aliAccount);
                d.put("exchangeNum", e.exchangeNum);
                d.put("status", e.status);
                d.put("createTime", e.createTime);
                rows.add(0, d);
            }
            return Collections.singletonMap("rows", rows);
        });

        s.route("/api/group/handleExchange", r -> {
            User handler = r.user("userId");
            int id = r.integer("exchangeId");
            int status = r.integer("status");
            if (status != 1 && status != 2) throw new Fail("处理状态错误");
            for (Exchange e : m.exchanges) {
                if (e.id != id) continue;
                manager(st, e.groupCode, handler);
                if (e.status != 0) throw new Fail("该兑换已处理");
                e.status = status;
                User u = st.users.get(e.userId);
                if (status == 1) {
                    m.move(st, handler, true, e.groupCode, e.exchangeNum, 6, "收到" + u.nickName + "兑换的金币", null).account = e.aliAccount;
                } else {
                    m.move(st, u, true, e.groupCode, e.exchangeNum, 6, "兑换被拒绝，金币退回", null).account = e.aliAccount;
                }
                return "处理成功";
            }
            throw new Fail("兑换不存在");
        });

        // recordType: 1 coins in, 2 coins out, 3 exchanges; "" all.
        s.route("/api/group/coinRecordList", r -> {
            User u = r.user("userId");
            String group = r.str("groupCode");
            String type = r.opt("recordType") == null ? "" : r.opt("recordType");
            List<Map<String, Object>> rows = new ArrayList<>();
            for (MoneyData.Record rec : m.records) {
                if (!rec.coin || rec.userId != u.id || !group.equals(rec.groupCode)) continue;
                int kind = rec.recordType == 6 ? 3 : rec.recordFlag == 1 ? 1 : 2;
                if (!type.isEmpty() && !type.equals(String.valueOf(kind))) continue;
                Map<String, Object> d = new LinkedHashMap<>();
                d.put("recordDescribe", rec.recordDescribe);
                d.put("recordFlag", rec.recordFlag);
                d.put("recordCoin", rec.recordCoin);
                d.put("account", rec.account == null ? u.userCode : rec.account);
                d.put("recordType", kind);
                d.put("createTime", rec.createTime);
                rows.add(0, d);
            }
            return Collections.singletonMap("rows", rows);
        });

        // The claims held by the group's credit delay: those of the user's packets, or all for the owner or an admin.
        s.route("/api/coin/unentryPacketList", r -> {
            User u = byCode(st, r.str("userCode"));
            String group = r.str("groupCode");
            boolean manager = MoneyApi.group(st, group).role(u.userCode) >= 300;
            List<Map<String, Object>> list = new ArrayList<>();
            for (Packet p : newestFirst(m)) {
                if (!group.equals(p.groupCode) || !manager && p.senderId != u.id) continue;
                User sender = st.users.get(p.senderId);
                for (Claim c : p.claims) {
                    if (c.entryStatus != 0) continue;
                    Map<String, Object> d = GroupApi.person(st, st.users.get(c.userId).userCode);
                    d.put("packetId", p.id);
                    d.put("sendHeadImg", sender.headImg);
                    d.put("sendNickName", sender.nickName);
                    d.put("receiveCoin", c.coin);
                    d.put("receiveTime", MoneyData.time(c.createMs));
                    list.add(d);
                }
            }
            return list;
        });

        // Gives the packet's held claims back to its sender.
        s.route("/api/coin/recallPacket", r -> {
            Packet p = MoneyApi.packet(m, r);
            for (Claim c : held(st, p, r.user("userId"))) {
                c.entryStatus = 2;
                m.move(st, st.users.get(p.senderId), p.packetFlag == 1, p.groupCode, c.coin, 5, "红包撤回退还", p.id);
            }
            return "撤回成功";
        });

        // Credits the packet's held claims now.
        s.route("/api/coin/entryPacket", r -> {
            Packet p = MoneyApi.packet(m, r);
            for (Claim c : held(st, p, r.user("userId"))) m.credit(st, p, c);
            return "到账成功";
        });

        // The group's packets with shares left that the user has not claimed and may claim.
        s.route("/api/coin/unReceivePacketList", r -> {
            User u = byCode(st, r.str("userCode"));
            String group = r.str("groupCode");
            List<Map<String, Object>> list = new ArrayList<>();
            for (Packet p : newestFirst(m)) {
                if (!group.equals(p.groupCode) || p.shares.isEmpty() || MoneyApi.claimOf(p, u) != null) continue;
                if (p.packetType == 1 && !p.giveUserCode.equals(u.userCode)) continue;
                Map<String, Object> d = GroupApi.person(st, st.users.get(p.senderId).userCode);
                d.put("id", p.id);
                d.put("coinNum", p.coinNum);
                d.put("createTime", MoneyData.time(p.createMs));
                list.add(d);
            }
            return list;
        });
    }

    private static List<Packet> newestFirst(MoneyData m) {
        List<Packet> list = new ArrayList<>(m.packets.values());
        list.sort((a, b) -> b.id - a.id);
        return list;
    }

    private static User byCode(Store st, String userCode) throws Fail {
        User u = st.userByCode(userCode);
        if (u == null) throw new Fail("用户不存在");
        return u;
    }

    private static ImData.Group memberOf(Store st, Req r, User u) throws Fail {
        ImData.Group g = MoneyApi.group(st, r.str("groupCode"));
        if (g.role(u.userCode) == 0) throw new Fail("您不是该群成员");
        return g;
    }

    private static void manager(Store st, String groupCode, User u) throws Fail {
        if (MoneyApi.group(st, groupCode).role(u.userCode) < 300) throw new Fail("仅群主和管理员可操作");
    }

    /** The packet's claims still held, for its sender or the group's owner or an admin. */
    private static List<Claim> held(Store st, Packet p, User u) throws Fail {
        if (p.senderId != u.id) manager(st, p.groupCode, u);
        List<Claim> list = new ArrayList<>();
        for (Claim c : p.claims) if (c.entryStatus == 0) list.add(c);
        if (list.isEmpty()) throw new Fail("该红包没有待到账的领取");
        return list;
    }
}
