/*
 * Exercises the backend replacement's money rules through its HTTP paths: lucky-packet splitting,
 * sending, claiming, expiry, bans, credit delays, withdrawal limits and the bill list. Tests post
 * forms with OkHttp, read the JSON envelope's msg or data, and check balances directly in the
 * shared Store. Each test resets the Store to its seed, where user 1 (ld100001) has 200 coins in
 * GROUP and a cash balance of 100, as the checks below show.
 */
package com.talteto.backend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.util.Arrays;
import java.util.List;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.junit.Before;
import org.junit.Test;

/** The money rules of the backend replacement, through its paths. */
public class MoneyApiTest {
    static final String GROUP = "@TGS#1LD0001";
    private final Store st = Store.get();

    /** Posts the params (key, value, ...) to the path; returns the envelope. */
    public static JsonObject call(String path, String... kv) throws IOException {
        // kv is read in pairs, so an odd count throws on the last key, and a key given twice is
        // sent as two fields.
        FormBody.Builder form = new FormBody.Builder();
        for (int i = 0; i < kv.length; i += 2) form.add(kv[i], kv[i + 1]);
        // The path's leading slash is dropped before it is appended to the server's base URL, and
        // try-with-resources closes the response once its body has been read.
        try (Response r = new OkHttpClient().newCall(new Request.Builder().url(BackendServer.start().baseUrl() + path.substring(1))
                .post(form.build()).build()).execute()) {
            return JsonParser.parseString(r.body().string()).getAsJsonObject();
        }
    }

    /**
     * Puts a test's fixed params first and the per-call ones after them, so a key repeated in both
     * is sent with both values.
     */
    private static String msg(String path, String[] kv, String... more) throws IOException {
        String[] all = Arrays.copyOf(kv, kv.length + more.length);
        System.arraycopy(more, 0, all, kv.length, more.length);
        return call(path, all).get("msg").getAsString();
    }

    /** 张三 (pay password 123456) sends a packet in 乐度交流群 (flag 1 coins, 2 cash); returns its id. */
    public static String send(String type, String flag, String num, String money, String give) throws IOException {
        // Uses pay type 1 and the seed pay password; the tests below use packetType 1 with a
        // recipient for an exclusive packet and 2 for a lucky one. Reading data.packetId fails if
        // the reply has no data, so this is only for sends that should succeed.
        return call("/api/coin/sendCoinPacket", "userId", "1", "packetType", type, "payType", "1", "groupCode", GROUP,
                "giveUserCode", give, "packetFlag", flag, "coinNum", money, "packetNum", num, "packetMsg", "恭喜发财",
                "payPassword", "123456").getAsJsonObject("data").get("packetId").getAsString();
    }

    static String claim(String packet, String user) throws IOException {
        return call("/api/coin/receivePacket", "packetId", packet, "userId", user).get("msg").getAsString();
    }

    @Before
    public void setUp() {
        BackendServer.start();
        Store.reset();
    }

    @Test
    public void luckySharesAddUpAndNoneIsZero() {
        for (int i = 0; i < 200; i++) {
            // Amounts are in hundredths: 1000 to 1199 units split 7 ways must add back up exactly,
            // with no share below 1.
            List<Long> shares = st.money.split(1000 + i, 7);
            assertEquals(1000 + i, shares.stream().mapToLong(Long::longValue).sum());
            assertTrue(shares.size() == 7 && shares.stream().allMatch(s -> s >= 1));
        }
        // When the total equals the count, for example 3 units over 3 packets, every share can
        // only be the minimum of 1.
        assertEquals("[1, 1, 1]", st.money.split(3, 3).toString());
    }

    @Test
    public void sendingChecksThePasswordTheFundsTheGroupAndTheRecipient() throws IOException {
        String path = "/api/coin/sendCoinPacket";
        String[] lucky = {"userId", "1", "packetType", "2", "groupCode", GROUP, "packetNum", "3"};
        assertEquals("支付密码错误", msg(path, lucky, "packetFlag", "1", "coinNum", "10", "payPassword", "000000"));
        // 200.01 coins is more than user 1's 200, and 100.01 in cash is more than the balance of
        // 100.
        assertEquals("乐币不足", msg(path, lucky, "packetFlag", "1", "coinNum", "200.01", "payPassword", "123456"));
        assertEquals("余额不足", msg(path, lucky, "packetFlag", "2", "coinNum", "100.01", "payPassword", "123456"));
        // 0.02 is 2 hundredths spread over 3 packets, which is under one hundredth each.
        assertEquals("单个红包金额不能低于0.01元", msg(path, lucky, "packetFlag", "1", "coinNum", "0.02", "payPassword", "123456"));
        // The form carries packetType 2 and then 1, and the reply asks for a recipient, so the
        // later value, the exclusive type, is the one read.
        assertEquals("请选择红包接收人", msg(path, lucky, "packetType", "1", "packetFlag", "1", "coinNum", "1", "payPassword", "123456"));
        // User 2 sends only a user id and a password, and the reply is the one asking them to set
        // a pay password first.
        assertEquals("请先设置支付密码", msg(path, new String[]{"userId", "2"}, "payPassword", "123456"));
        assertEquals("接收人不是该群成员", msg(path, new String[]{"userId", "1", "packetType", "1", "groupCode", "@TGS#1LD0002"},
                "giveUserCode", "ld100002", "packetFlag", "1", "coinNum", "1", "payPassword", "123456"));
        send("2", "1", "3", "10", "");
        send("2", "2", "1", "0.5", "");
        // The 10-coin packet leaves 190 coins and the 0.5 cash packet leaves a balance of 99.5;
        // the double before " " makes the whole expression a string.
        assertEquals(190.0 + " " + 99.5, st.money.coins(GROUP, "ld100001") + " " + st.users.get(1).balance);
    }

    @Test
    public void anExclusivePacketIsOnlyForItsRecipientAndOnce() throws IOException {
        // An exclusive packet of 8.88 coins meant for ld100003 alone.
        String p = send("1", "1", "1", "8.88", "ld100003");
        assertEquals("专属红包，您不能领取！", claim(p, "2"));
        assertEquals("操作成功", claim(p, "3"));
        assertEquals("您已领取过该红包", claim(p, "3"));
        // The seed 100 plus 8.88; the refused claim and the repeated claim moved nothing.
        assertEquals(108.88, st.money.coins(GROUP, "ld100003"), 0);
    }

    @Test
    public void aTakenPacketIsLateAnExpiredOneGoesBackToItsSender() throws IOException {
        String taken = send("2", "1", "1", "5", "");
        assertEquals("操作成功", claim(taken, "2"));
        // The single share of 5 has already been taken, so the next claimer is told they are too
        // late.
        assertEquals("来晚了,红包已被领完", claim(taken, "3"));
        // A negative expiry, set before both the send and the claim, makes this packet count as
        // expired straight away.
        st.money.packetExpireMinutes = -1;
        String expired = send("2", "1", "2", "6", "");
        assertEquals("来晚了,红包已过期", claim(expired, "2"));
        // 200 less the 5 claimed, with the unclaimed 6 returned to the sender.
        assertEquals(195.0, st.money.coins(GROUP, "ld100001"), 0);
        // The refund is the newest record.
        assertEquals("红包过期退还", st.money.records.get(st.money.records.size() - 1).recordDescribe);
    }

    @Test
    public void aBanRefusesTheClaimAndACreditDelayHoldsItUntilItsTime() throws IOException {
        // Bans ld100002 from claiming in GROUP.
        st.groupData(GROUP).forbidden.add("ld100002");
        String p = send("2", "1", "2", "4", "");
        assertEquals("您已被禁止领取红包", claim(p, "2"));
        // The 3-minute delay is set after the send but before user 3 claims, and it applies to
        // that claim.
        st.groupData(GROUP).delayMinute = 3;
        assertEquals("操作成功", claim(p, "3"));
        JsonObject info = call("/api/coin/coinPacketInfo", "packetId", p, "userId", "3").getAsJsonObject("data");
        // The claim is shown as pending along with its delay, and the coins are not yet credited.
        assertEquals("待到账 3", info.get("statusTransDesc").getAsString() + " " + info.get("delayMinute").getAsInt());
        assertEquals(100.0, st.money.coins(GROUP, "ld100003"), 0);
        // Sets the credit time of the packet's first claim, user 3's, to now; the info request
        // that follows is the only call before the balance is read again, and by then the claim is
        // credited.
        st.money.packets.get(Integer.parseInt(p)).claims.get(0).entryMs = System.currentTimeMillis();
        info = call("/api/coin/coinPacketInfo", "packetId", p, "userId", "3").getAsJsonObject("data");
        assertEquals("已到账", info.get("statusTransDesc").getAsString());
        // The credited amount is exactly the claim's coinNum; the small delta allows for
        // floating-point sums.
        assertEquals(100 + info.get("coinNum").getAsDouble(), st.money.coins(GROUP, "ld100003"), 1e-9);
    }

    @Test
    public void withdrawKeepsToItsLimitsThePasswordAndTheBalance() throws IOException {
        String path = "/api/user/cashOut";
        String[] me = {"userId", "1", "aliName", "张三", "aliAccount", "13800000001"};
        // Limits are checked before the balance: 2000.01 gets the maximum-amount message, not the
        // balance one.
        assertEquals("单笔最低提现金额10", msg(path, me, "payPassword", "123456", "cashMoney", "9.99"));
        assertEquals("单笔最高提现金额2000", msg(path, me, "payPassword", "123456", "cashMoney", "2000.01"));
        assertEquals("余额不足", msg(path, me, "payPassword", "123456", "cashMoney", "100.01"));
        // A valid amount of 10 with the wrong password.
        assertEquals("支付密码错误", msg(path, me, "payPassword", "111111", "cashMoney", "10"));
        // None of the refused withdrawals touched the balance.
        assertEquals(100.0, st.users.get(1).balance, 0);
    }

    @Test
    public void billsComeNewestFirstInPagesByGroupTypeAndDay() throws IOException {
        // 25 lucky single-share packets of 0.1 to 2.5 coins, each adding a record; the first
        // record in the list is then backdated.
        for (int i = 1; i <= 25; i++) send("2", "1", "1", String.valueOf(i / 10.0), "");
        st.money.records.get(0).createTime = "2024-05-01 10:00:00";
        String path = "/api/coin/moneyRecordList";
        JsonArray first = call(path, "userId", "1", "pageNum", "1", "pageSize", "20").getAsJsonArray("data");
        // Newest first: the top row of the first page is the last send, 2.5.
        assertEquals("20 2.5", first.size() + " " + first.get(0).getAsJsonObject().get("recordCoin").getAsDouble());
        // The second page holds the remaining 5.
        assertEquals(5, call(path, "userId", "1", "pageNum", "2", "pageSize", "20").getAsJsonArray("data").size());
        // An end day before the sends leaves only the backdated record.
        assertEquals(1, call(path, "userId", "1", "endTime", "2024-05-02").getAsJsonArray("data").size());
        // All 25 records are type 2, and a page size of 30 fits them on one page.
        assertEquals(25, call(path, "userId", "1", "recordType", "2", "pageSize", "30").getAsJsonArray("data").size());
        // User 1 has no type-1 records here and none in the other group.
        assertEquals(0, call(path, "userId", "1", "recordType", "1").getAsJsonArray("data").size());
        assertEquals(0, call(path, "userId", "1", "groupCode", "@TGS#1LD0002").getAsJsonArray("data").size());
    }
}
