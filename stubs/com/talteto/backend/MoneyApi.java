// Stand-in for the app's backend: the wallet and red-packet paths (withdraw settings, Alipay bind and
// unbind, recharge orders and Alipay's payment notice, withdraw, group coins, red packets sent,
// claimed and shown, bills and red-packet totals), on MoneyData and the IM groups of the same store.
package com.talteto.backend;

import com.talteto.backend.BackendServer.Fail;
import com.talteto.backend.BackendServer.Req;
import com.talteto.backend.MoneyData.Claim;
import com.talteto.backend.MoneyData.Packet;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class MoneyApi {

    static void register(BackendServer s) {
        Store st = Store.get();
        MoneyData m = st.money;

        s.route("/api/user/withdrawalInfo", r -> {
            Map<String, Object> d = new LinkedHashMap<>();
            d.put("rechargeMinMoney", m.rechargeMinMoney);
            d.put("withdrawMinMoney", m.withdrawMinMoney);
            d.put("handlingRate", m.handlingRate);
            d.put("slottingFee", m.slottingFee);
            d.put("accountTime", m.accountTime);
            return d;
        });

        // The authorisation request that the app hands to Alipay, in msg.
        s.route("/api/user/getBingAliPayUrl", r -> new BackendServer.Reply(
                "apiname=com.alipay.account.auth&method=alipay.open.auth.sdk.code.get&target_id=" + st.nextId(), null));

        // The authCode only has to be present and is never exchanged with Alipay, so any value
        // binds the account; with Alipay, the server turns the code the app received into the
        // user's identity through alipay.system.oauth.token.
        s.route("/api/user/authorizeBindAliPay", r -> {
            User u = r.user("userCode");
            r.str("authCode");
            u.aliFlag = 1;
            return "绑定成功";
        });

        s.route("/api/user/authorizeUnBindAliPay", r -> {
            r.user("userCode").aliFlag = 0;
            return "解绑成功";
        });

        s.route("/api/user/bindAlipay", r -> {
            User u = r.user("userId");
            String pwd = r.str("payPassword");
            if (!pwd.matches("\\d{6}")) throw new Fail("支付密码须为6位数字");
            u.aliName = r.str("aliName");
            u.aliPhone = r.str("aliPhone");
            u.payPassword = pwd;
            return "绑定成功";
        });

        // Answers the order string that the app hands to Alipay.
        s.route("/api/pay/recharge", r -> {
            User u = r.user("userId");
            double money = amount(r, "money");
            if (money < Double.parseDouble(m.rechargeMinMoney)) throw new Fail("单笔充值最低金额为" + m.rechargeMinMoney + "元");
            MoneyData.Order o = new MoneyData.Order();
            o.id = st.nextId();
            o.userId = u.id;
            o.money = money;
            m.orders.put(o.id, o);
            // The order string carries no app_id, biz_content or sign, whereas Alipay's app
            // payment accepts only an order string signed by the merchant with those parameters,
            // so this one cannot start a real payment.
            return "method=alipay.trade.app.pay&out_trade_no=" + o.id + "&total_amount=" + money + "&subject=余额充值";
        });

        s.route("/api/user/cashOut", r -> {
            User u = r.user("userId");
            checkPayPassword(u, r);
            double money = amount(r, "cashMoney");
            if (money < Double.parseDouble(m.withdrawMinMoney)) throw new Fail("单笔最低提现金额" + m.withdrawMinMoney);
            if (money > m.withdrawMaxMoney) throw new Fail("单笔最高提现金额2000");
            if (money > u.balance) throw new Fail("余额不足");
            String account = r.opt("aliAccount");
            if (account == null || account.trim().isEmpty()) throw new Fail("请先绑定支付宝账号");
            m.move(st, u, false, "", -money, 4, "提现到支付宝(" + account.trim() + ")", null);
            return "提现成功";
        });

        // 0 where the user has no coins (the app also asks it in a one-to-one chat, with the peer's id).
        s.route("/api/group/userGroupCoin", r -> {
            User u = r.user("userId");
            return Collections.singletonMap("userCoin", m.coins(r.str("groupCode"), u.userCode));
        });

        s.route("/api/group/commonGroupList", r -> {
            String me = r.str("userCode");
            String other = r.str("otherUserCode");
            List<Map<String, Object>> list = new ArrayList<>();
            for (ImData.Group g : st.im.groupsOf(me)) {
                if (!isMember(g, other)) continue;
                Map<String, Object> d = new LinkedHashMap<>();
                d.put("groupCode", g.groupID);
                d.put("groupName", g.groupName);
                d.put("userCoin", m.coins(g.groupID, me));
                list.add(d);
            }
            return list;
        });

        s.route("/api/coin/sendCoinPacket", r -> {
            User u = r.user("userId");
            checkPayPassword(u, r);
            int packetType = r.integer("packetType");
            boolean coin = r.integer("packetFlag") == 1;
            String groupCode = r.opt("groupCode") == null ? "" : r.opt("groupCode").trim();
            String give = r.opt("giveUserCode") == null ? "" : r.opt("giveUserCode").trim();
            int count = packetType == 1 ? 1 : r.integer("packetNum");
            double amount = amount(r, "coinNum");
            if (count < 1) throw new Fail("红包个数至少为1个");
            if (Math.round(amount * 100) < count) throw new Fail("单个红包金额不能低于0.01元");
            ImData.Group g = groupCode.isEmpty() ? null : group(st, groupCode);
            if (g == null && (coin || packetType != 1)) throw new Fail("请选择群组");
            if (g != null && !isMember(g, u.userCode)) throw new Fail("您不是该群成员");
            if (packetType == 1) {
                if (give.isEmpty()) throw new Fail("请选择红包接收人");
                if (st.userByCode(give) == null || (g != null && !isMember(g, give))) throw new Fail("接收人不是该群成员");
            }
            if (amount > (coin ? m.coins(groupCode, u.userCode) : u.balance)) throw new Fail(coin ? "乐币不足" : "余额不足");
            Packet p = new Packet();
            p.id = st.nextId();
            p.senderId = u.id;
            p.groupCode = groupCode;
            p.giveUserCode = packetType == 1 ? give : "";
            p.packetType = packetType;
            p.packetFlag = coin ? 1 : 2;
            p.coinNum = amount;
            p.packetNum = count;
            p.packetMsg = r.opt("packetMsg");
            p.createMs = System.currentTimeMillis();
            p.expireMs = p.createMs + m.packetExpireMinutes * 60_000L;
            p.shares.addAll(m.split(Math.round(amount * 100), count));
            m.packets.put(p.id, p);
            m.move(st, u, coin, groupCode, -amount, 2, coin ? "发出乐币红包" : "发出现金红包", p.id);
            Map<String, Object> d = new LinkedHashMap<>();
            d.put("packetId", p.id);
            d.put("packetShowFlag", 1);
            return d;
        });

        s.route("/api/coin/receivePacket", r -> {
            Packet p = packet(m, r);
            User u = r.user("userId");
            if (claimOf(p, u) != null) throw new Fail("您已领取过该红包");
            if (p.packetType == 1 && !p.giveUserCode.equals(u.userCode)) throw new Fail("专属红包，您不能领取！");
            GroupData gd = st.groupData(p.groupCode);
            if (gd != null && !isMember(st.im.groups.get(p.groupCode), u.userCode)) throw new Fail("您不是该群成员");
            if (gd != null && gd.forbidden.contains(u.userCode)) throw new Fail("您已被禁止领取红包");
            if (p.shares.isEmpty()) {
                throw new Fail(p.claims.size() == p.packetNum ? "来晚了,红包已被领完" : "来晚了,红包已过期");
            }
            Claim c = new Claim();
            c.userId = u.id;
            c.coin = p.shares.remove(0) / 100.0;
            c.createMs = System.currentTimeMillis();
            c.delayMinute = gd == null ? 0 : gd.delayMinute;
            c.entryMs = c.createMs + c.delayMinute * 60_000L;
            p.claims.add(c);
            if (c.delayMinute == 0) m.credit(st, p, c);
            return Collections.singletonMap("coinNum", money(c.coin));
        });

        s.route("/api/coin/coinPacketInfo", r -> {
            Packet p = packet(m, r);
            User sender = st.users.get(p.senderId);
            Claim mine = claimOf(p, st.user(r.opt("userId")));
            double taken = 0;
            for (Claim c : p.claims) taken += c.coin;
            GroupData gd = st.groupData(p.groupCode);
            Map<String, Object> d = new LinkedHashMap<>();
            d.put("headImg", sender == null ? "" : sender.headImg);
            d.put("nickName", sender == null ? "" : sender.nickName);
            d.put("packetMsg", p.packetMsg);
            d.put("packetNum", p.packetNum);
            d.put("coinNum", money(mine == null ? p.coinNum : mine.coin));
            d.put("receiveFlag", mine == null ? 0 : 1);
            d.put("statusDesc", "已领取" + p.claims.size() + "/" + p.packetNum + "个，共" + money(taken) + "/"
                    + money(p.coinNum) + (p.packetFlag == 1 ? "乐币" : "元"));
            d.put("entryStatus", mine == null ? 0 : mine.entryStatus == 2 ? 2 : 1);
            d.put("statusTransDesc", mine == null ? "" : new String[]{"待到账", "已到账", "已撤回"}[mine.entryStatus]);
            d.put("delayMinute", mine != null ? mine.delayMinute : gd == null ? 0 : gd.delayMinute);
            d.put("entryTime", mine == null ? "" : MoneyData.time(mine.entryMs));
            return d;
        });

        s.route("/api/coin/packetReceiveList", r -> {
            List<Map<String, Object>> list = new ArrayList<>();
            for (Claim c : packet(m, r).claims) {
                User u = st.users.get(c.userId);
                Map<String, Object> d = new LinkedHashMap<>();
                d.put("headImg", u == null ? "" : u.headImg);
                d.put("nickName", u == null ? "" : u.nickName);
                d.put("coinNum", money(c.coin));
                d.put("createTime", MoneyData.time(c.createMs));
                list.add(d);
            }
            return list;
        });

        // A user's bills, newest first, pageSize a page; in one group, of one type, up to a day.
        s.route("/api/coin/moneyRecordList", r -> {
            User u = r.user("userId");
            String group = r.opt("groupCode") == null ? "" : r.opt("groupCode");
            String type = r.opt("recordType") == null ? "" : r.opt("recordType");
            String end = r.opt("endTime") == null || r.opt("endTime").isEmpty() ? null : r.opt("endTime") + " 23:59:59";
            int page = Math.max(1, r.opt("pageNum") == null ? 1 : r.integer("pageNum"));
            int size = Math.max(1, r.opt("pageSize") == null ? 20 : r.integer("pageSize"));
            List<MoneyData.Record> rows = new ArrayList<>();
            for (MoneyData.Record rec : m.records) {
                if (rec.userId != u.id || !group.isEmpty() && !group.equals(rec.groupCode)) continue;
                if (!type.isEmpty() && !type.equals(String.valueOf(rec.recordType))) continue;
                if (end == null || rec.createTime.compareTo(end) <= 0) rows.add(0, rec);
            }
            return new ArrayList<>(rows.subList(Math.min(rows.size(), (page - 1) * size), Math.min(rows.size(), page * size)));
        });

        // What the user has received in red packets (in one group when groupCode is given).
        s.route("/api/coin/packetStatistic", r -> {
            User u = r.user("userId");
            String group = r.opt("groupCode");
            double sum = 0;
            int n = 0;
            for (Packet p : m.packets.values()) {
                Claim c = claimOf(p, u);
                if (c == null || group != null && !group.isEmpty() && !group.equals(p.groupCode)) continue;
                sum += c.coin;
                n++;
            }
            Map<String, Object> d = new LinkedHashMap<>();
            d.put("packetMoney", money(sum));
            d.put("packetNum", String.valueOf(n));
            return d;
        });
    }

    static String money(double v) {
        return String.format("%.2f", v);
    }

    static double amount(Req r, String key) throws Fail {
        try {
            double v = Double.parseDouble(r.str(key));
            if (v > 0 && Math.abs(v * 100 - Math.round(v * 100)) < 1e-6) return MoneyData.round(v);
        } catch (NumberFormatException ignored) {
        }
        throw new Fail("请输入正确的金额");
    }

    private static void checkPayPassword(User u, Req r) throws Fail {
        if (u.payPassword.isEmpty()) throw new Fail("请先设置支付密码");
        if (!u.payPassword.equals(r.opt("payPassword"))) throw new Fail("支付密码错误");
    }

    static ImData.Group group(Store st, String code) throws Fail {
        ImData.Group g = st.im.groups.get(code);
        if (g == null) throw new Fail("群组不存在");
        return g;
    }

    static boolean isMember(ImData.Group g, String userCode) {
        for (ImData.Member mem : g.members) if (mem.userID.equals(userCode)) return true;
        return false;
    }

    static Packet packet(MoneyData m, Req r) throws Fail {
        Packet p = m.packets.get(r.integer("packetId"));
        if (p == null) throw new Fail("红包不存在");
        return p;
    }

    static Claim claimOf(Packet p, User u) {
        if (u == null) return null;
        for (Claim c : p.claims) if (c.userId == u.id) return c;
        return null;
    }
}
