/*
 * Drives the backend's group-coin paths over HTTP and checks both the replies and the Store: a
 * coin exchange request and its handling, and red-packet claims held back by a group's credit
 * delay. Each test starts the server and resets the Store to its seed, so the balances read at the
 * end are seed values changed only by that test's calls.
 */
package com.talteto.backend;

import static com.talteto.backend.MoneyApiTest.GROUP;
import static com.talteto.backend.MoneyApiTest.call;
import static org.junit.Assert.assertEquals;

import java.io.IOException;

import org.junit.Before;
import org.junit.Test;

/** The rules of a group's coins and held red-packet claims, through the backend's paths. */
public class CoinApiTest {
    private final Store st = Store.get();

    private static String msg(String path, String... kv) throws IOException {
        return call(path, kv).get("msg").getAsString();
    }

    @Before
    public void setUp() {
        BackendServer.start();
        Store.reset();
    }

    @Test
    public void anExchangeKeepsToTheCoinsAndOnlyTheOwnerOrAnAdminHandlesItOnce() throws IOException {
        String path = "/api/group/exchangeCoin";
        assertEquals("金币不足", msg(path, "userId", "2", "groupCode", GROUP, "exchangeNum", "50.01", "aliName", "李四", "aliAccount", "ls"));
        assertEquals("您不是该群成员", msg(path, "userId", "2", "groupCode", "@TGS#1LD0002", "exchangeNum", "1", "aliName", "李四", "aliAccount", "ls"));
        assertEquals("操作成功", msg(path, "userId", "2", "groupCode", GROUP, "exchangeNum", "50", "aliName", "李四", "aliAccount", "ls"));
        // This is the first exchange in the freshly reset Store, so index 0 holds its id.
        String id = String.valueOf(st.money.exchanges.get(0).id);
        assertEquals("仅群主和管理员可操作", msg("/api/group/exchangeList", "userId", "3", "groupCode", GROUP, "handleFlag", "0"));
        assertEquals("仅群主和管理员可操作", msg("/api/group/handleExchange", "userId", "3", "exchangeId", id, "status", "1"));
        // Raises the member at index 2 to role 300; the next call's success shows that this member
        // is user 3 and that the role lets them handle exchanges.
        st.im.groups.get(GROUP).members.get(2).role = 300;
        assertEquals("操作成功", msg("/api/group/handleExchange", "userId", "3", "exchangeId", id, "status", "1"));
        // Even the owner, user 1, is refused once the exchange is handled, whatever status is
        // asked for.
        assertEquals("该兑换已处理", msg("/api/group/handleExchange", "userId", "1", "exchangeId", id, "status", "2"));
        assertEquals("0.0 150.0", st.money.coins(GROUP, "ld100002") + " " + st.money.coins(GROUP, "ld100003"));
    }

    @Test
    public void aHeldClaimIsShownToItsSenderAndManagersAndRecalledOrCreditedOnce() throws IOException {
        // With a delay set, each claim is held instead of credited, and that held state is what
        // the pending list, recall and entry act on.
        st.groupData(GROUP).delayMinute = 5;
        String p = MoneyApiTest.send("2", "1", "2", "10", "");
        MoneyApiTest.claim(p, "2");
        MoneyApiTest.claim(p, "3");
        String list = "/api/coin/unentryPacketList";
        assertEquals(2, call(list, "userCode", "ld100001", "groupCode", GROUP).getAsJsonArray("data").size());
        assertEquals(0, call(list, "userCode", "ld100002", "groupCode", GROUP).getAsJsonArray("data").size());
        assertEquals("仅群主和管理员可操作", msg("/api/coin/recallPacket", "userId", "2", "packetId", p));
        assertEquals("操作成功", msg("/api/coin/recallPacket", "userId", "1", "packetId", p));
        assertEquals("该红包没有待到账的领取", msg("/api/coin/entryPacket", "userId", "1", "packetId", p));
        // The recall gave the sender back the 10 coins, so ld100001 is at 200 again, and both
        // claimers stay at their own amounts.
        assertEquals("200.0 50.0 100.0", st.money.coins(GROUP, "ld100001") + " " + st.money.coins(GROUP, "ld100002") + " " + st.money.coins(GROUP, "ld100003"));
    }
}
