// Stand-in for the app's backend: its money on the one store (Store.get().money): each member's coins
// in each group, red packets with their shares and claims, recharge orders, and the bill records; and
// the settings the app reads (recharge and withdraw limits, withdraw fee, how long a packet lasts).
// A claim in a group with a credit delay (GroupData.delayMinute) waits until its entry time; a packet
// past its expiry gives what is left back to its sender. settle() does both, before each request.
// A member's exchange of coins to Alipay holds the coins until the owner agrees (they go to the
// handler) or refuses (they come back).
// Seed: recharge from 30, withdraw 10 to 2000 at 1.6% and 1 a time, packets last a day; coins in 乐度交流群 张三 200, 李四 50, 王五 100; in 周末徒步群 王五 80, 张三 30.
package com.talteto.backend;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

public class MoneyData {

    /** packetType 1 exclusive (to giveUserCode), 2 normal or lucky; packetFlag 1 coins, 2 cash. */
    public static class Packet {
        public int id;
        public int senderId;
        /** The group whose coins pay it or where it was sent; "" for cash between two users. */
        public String groupCode;
        public String giveUserCode;
        public int packetType;
        public int packetFlag;
        public double coinNum;
        public int packetNum;
        public String packetMsg;
        public long createMs;
        public long expireMs;
        /** The shares not yet claimed, in cents. */
        public final List<Long> shares = new ArrayList<>();
        public final List<Claim> claims = new ArrayList<>();
    }

    /** entryStatus 0 waiting for its entry time, 1 credited, 2 recalled. */
    public static class Claim {
        public int userId;
        public double coin;
        public long createMs;
        public long entryMs;
        public int delayMinute;
        public int entryStatus;
    }

    /**
     * One line of a user's bills. recordType 1 red packet received, 2 sent, 3 recharge, 4 withdraw,
     * 5 red packet given back, 6 coin exchange; recordFlag 1 money in, 0 out; balance is what is
     * left after it; coin when it moved the group's coins.
     */
    public static class Record {
        public int id;
        public int userId;
        public String groupCode;
        public int recordType;
        public int recordFlag;
        public double recordCoin;
        public String recordDescribe;
        public double balance;
        public Integer packetId;
        public String createTime;
        public boolean coin;
        public String account;
    }

    /** status 0 pending, 1 agreed, 2 refused. */
    public static class Exchange {
        public int id;
        public int userId;
        public String groupCode;
        public double exchangeNum;
        public String aliName;
        public String aliAccount;
        public int status;
        public String createTime;
    }

    public static class Order {
        public int id;
        public int userId;
        public double money;
    }

    public String rechargeMinMoney;
    public String withdrawMinMoney;
    public double withdrawMaxMoney;
    public String handlingRate;
    public String slottingFee;
    public String accountTime;
    public int packetExpireMinutes;

    /** groupCode -> userCode -> coins. */
    public final Map<String, Map<String, Double>> coins = new HashMap<>();
    public final Map<Integer, Packet> packets = new HashMap<>();
    public final Map<Integer, Order> orders = new HashMap<>();
    public final List<Record> records = new ArrayList<>();
    public final List<Exchange> exchanges = new ArrayList<>();
    private final Random random = new Random();

    public static double round(double v) {
        return Math.round(v * 100) / 100.0;
    }

    public static String time(long ms) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(ms));
    }

    public double coins(String groupCode, String userCode) {
        return coins.getOrDefault(groupCode, new HashMap<>()).getOrDefault(userCode, 0.0);
    }

    public double addCoins(String groupCode, String userCode, double delta) {
        double v = round(coins(groupCode, userCode) + delta);
        coins.computeIfAbsent(groupCode, k -> new HashMap<>()).put(userCode, v);
        return v;
    }

    /** Moves money in (+) or out (-) of the user's coins in the group, or their balance, and bills it. */
    public Record move(Store st, User u, boolean coin, String groupCode, double amount, int recordType,
                       String describe, Integer packetId) {
        double left;
        if (coin) {
            left = addCoins(groupCode, u.userCode, amount);
        } else {
            u.balance = round(u.balance + amount);
            left = u.balance;
        }
        Record r = new Record();
        r.id = st.nextId();
        r.userId = u.id;
        r.groupCode = groupCode;
        r.recordType = recordType;
        r.recordFlag = amount > 0 ? 1 : 0;
        r.recordCoin = round(Math.abs(amount));
        r.recordDescribe = describe;
        r.balance = left;
        r.packetId = packetId;
        r.createTime = Store.now();
        r.coin = coin;
        records.add(r);
        return r;
    }

    /** Random shares of cents for count receivers: each at least 1 cent, together the whole. */
    public List<Long> split(long cents, int count) {
        List<Long> shares = new ArrayList<>();
        long left = cents;
        for (int rest = count; rest > 1; rest--) {
            long max = Math.min(left - (rest - 1), 2 * left / rest);
            long share = 1 + (long) (random.nextDouble() * max);
            shares.add(share);
            left -= share;
        }
        shares.add(left);
        return shares;
    }

    /** Credits the claims whose entry time has come and gives expired packets' rest back. */
    public void settle(Store st) {
        long now = System.currentTimeMillis();
        for (Packet p : packets.values()) {
            for (Claim c : p.claims) {
                if (c.entryStatus == 0 && c.entryMs <= now) credit(st, p, c);
            }
            if (now > p.expireMs && !p.shares.isEmpty()) {
                long rest = 0;
                for (long s : p.shares) rest += s;
                p.shares.clear();
                User sender = st.users.get(p.senderId);
                if (sender != null) {
                    move(st, sender, p.packetFlag == 1, p.groupCode, rest / 100.0, 5, "红包过期退还", p.id);
                }
            }
        }
    }

    public void credit(Store st, Packet p, Claim c) {
        c.entryStatus = 1;
        User u = st.users.get(c.userId);
        if (u != null) move(st, u, p.packetFlag == 1, p.groupCode, c.coin, 1, "领取红包", p.id);
    }

    void seed() {
        coins.clear();
        packets.clear();
        orders.clear();
        records.clear();
        exchanges.clear();
        rechargeMinMoney = "30";
        withdrawMinMoney = "10";
        withdrawMaxMoney = 2000;
        handlingRate = "1.6";
        slottingFee = "1";
        accountTime = "10";
        packetExpireMinutes = 24 * 60;
        addCoins("@TGS#1LD0001", "ld100001", 200);
        addCoins("@TGS#1LD0001", "ld100002", 50);
        addCoins("@TGS#1LD0001", "ld100003", 100);
        addCoins("@TGS#1LD0002", "ld100003", 80);
        addCoins("@TGS#1LD0002", "ld100001", 30);
    }
}
