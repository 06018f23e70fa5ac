/*
 * Covers a member's coins in a group. The main screen shows a balance and entries that open the
 * bill, red-packet and member-coin screens. The member-coin list is grouped and searchable,
 * requests for coins from the owner are validated, and the ledger is split across tabs. GROUP,
 * group, rows and texts are package-visible because GroupExchangeTest imports them statically.
 * Each test logs in by phone, may seed data through MoneyApiTest calls, builds the screen with
 * group() and waits on the loaded text or row count before asserting.
 */
package com.talteto.tuigroup.ui.page;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.content.Intent;
import android.graphics.Color;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.android.material.tabs.TabLayout;
import com.google.gson.JsonObject;
import com.talteto.backend.MoneyApiTest;
import com.talteto.backend.Store;
import com.talteto.socialapp.Backend;
import com.talteto.socialapp.Session;
import com.talteto.socialapp.Ui;
import com.talteto.socialapp.ui.MinePackActivity;
import com.talteto.tuigroup.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** A member's coins in a group, asking the owner for coins and the coin ledger. */
@RunWith(RobolectricTestRunner.class)
public class GroupCoinsTest {
    static final String GROUP = "@TGS#1LD0001";

    static Intent group() {
        return new Intent().putExtra("id", GROUP);
    }

    /**
     * Returns -1 for a null view, so a wait on a fragment whose view is not created yet keeps
     * waiting instead of throwing. Otherwise it counts the adapter data, not the laid-out rows.
     */
    static int rows(View list) {
        return list == null ? -1 : ((BaseQuickAdapter<?, ?>) ((RecyclerView) list).getAdapter()).getData().size();
    }

    /** Each row's texts but its time, and the colour of its amount where it has one. */
    static List<String> texts(View list) {
        Session.texts(list);
        List<String> rows = new ArrayList<>();
        // Only children attached to the RecyclerView are read, so rows scrolled out of the
        // laid-out area are not in the result.
        for (int i = 0; i < ((RecyclerView) list).getChildCount(); i++) {
            View row = ((RecyclerView) list).getChildAt(i);
            List<String> texts = Session.texts(row);
            // Texts that start like a date followed by a space (four digits, dash, two digits,
            // dash, two digits) are dropped, so the expected strings do not depend on when the
            // record was made.
            texts.removeIf(t -> t.matches("\\d{4}-\\d\\d-\\d\\d .*"));
            TextView price = row.findViewById(R.id.price);
            // The amount's colour is appended without its alpha byte. For example, 0xFF1E83F5 &
            // 0xFFFFFF gives 0x1E83F5, which formats as " #1E83F5". Rows with no price view, such
            // as letter headers, get no suffix.
            rows.add(String.join(" ", texts) + (price == null ? "" : String.format(" #%06X", price.getCurrentTextColor() & 0xFFFFFF)));
        }
        return rows;
    }

    /** The screen that the tap opened, with the extras given (key, value, ...). */
    static Intent assertOpened(MyMoneyActivity screen, int id, Class<?> opened, Object... extras) {
        Ui.tap(screen, id);
        Intent intent = Ui.opened(screen);
        assertEquals(opened.getName(), intent.getComponent().getClassName());
        // The extras must come in key, value pairs; an odd count runs past the end of the array.
        // Values are compared with equals, so an int key value must be given as an int (boxed
        // Integer), not a string.
        for (int i = 0; i < extras.length; i += 2) assertEquals(extras[i + 1], intent.getExtras().get((String) extras[i]));
        return intent;
    }

    @Test
    public void theOwnerSeesTheirCoinsTheirBillsAndTheMembersCoins() {
        Session.loginAs("13800000001");
        // The member at index 3 is renamed to a Latin name, which the expected list puts under the
        // "#" header rather than a letter.
        Store.get().users.get(3).nickName = "Wang";
        // With scan_type true the screen adds the member-coins entry. The wait also covers that
        // entry's click listener, which is set only once loading ends.
        MyMoneyActivity screen = Robolectric.buildActivity(MyMoneyActivity.class, group().putExtra("scan_type", true)).setup().get();
        Backend.await(() -> screen.findViewById(R.id.view_mm).hasOnClickListeners() && "200.0".equals(Ui.text(screen, R.id.price)));
        assertEquals(Arrays.asList("我的金币", "200.0", "账单", "红包记录", "成员金币"), Session.texts(screen.findViewById(android.R.id.content)));
        // The bill and red-packet entries open the same activity and differ only in the type
        // extra, 3 or 4.
        assertOpened(screen, R.id.view_zd, MinePackActivity.class, "type", 3, "groupId", GROUP);
        assertOpened(screen, R.id.view_hb, MinePackActivity.class, "type", 4, "groupId", GROUP);
        Intent intent = assertOpened(screen, R.id.view_mm, MemberCoinListActivity.class, "id", GROUP);

        MemberCoinListActivity members = Robolectric.buildActivity(MemberCoinListActivity.class, intent).setup().get();
        RecyclerView list = members.findViewById(R.id.recycle);
        // Six data rows: three section headers, each followed by one member.
        Backend.await(() -> rows(list) == 6);
        assertEquals(Arrays.asList("#", "Wang 100.0个", "L", "李四 50.0个", "Z", "张三 200.0个"), texts(list));
        Ui.type(members, R.id.edt_search, "li");
        // Typing "li" leaves one section, its header and its single member.
        assertEquals(Arrays.asList("L", "李四 50.0个"), texts(list));
        // Child 1 is the member row under the header, and tapping it opens the same pack screen
        // with type 5 and that member's user id.
        list.getChildAt(1).performClick();
        intent = Ui.opened(members);
        assertEquals(MinePackActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("5 ld100002 " + GROUP, intent.getIntExtra("type", 0) + " " + intent.getStringExtra("userId") + " " + intent.getStringExtra("groupId"));
    }

    @Test
    public void aPlainMemberSeesNoMembersCoins() {
        Session.loginAs("13800000002");
        // No scan_type extra is given, so the member-coins entry is absent from the texts.
        MyMoneyActivity screen = Robolectric.buildActivity(MyMoneyActivity.class, group()).setup().get();
        Backend.await(() -> "50.0".equals(Ui.text(screen, R.id.price)));
        assertEquals(Arrays.asList("我的金币", "50.0", "账单", "红包记录"), Session.texts(screen.findViewById(android.R.id.content)));
    }

    @Test
    public void aMemberAsksTheOwnerForCoins() throws IOException {
        Session.loginAs("13800000002");
        ApplyMoneyActivity screen = Robolectric.buildActivity(ApplyMoneyActivity.class, group()).setup().get();
        // The checks run in order: empty input, then a value below 1, both answered locally at
        // once. A value of 1.234 is rejected only after a wait and the screen stays open.
        Ui.tap(screen, R.id.sp_reset);
        assertEquals("请输入索要数量", ShadowToast.getTextOfLatestToast());
        Ui.type(screen, R.id.price, "0");
        Ui.tap(screen, R.id.sp_reset);
        assertEquals("申请数量必须大于等于1个", ShadowToast.getTextOfLatestToast());
        Ui.type(screen, R.id.price, "1.234");
        Ui.tap(screen, R.id.sp_reset);
        Backend.await(() -> "请输入正确的金额".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(screen.isFinishing());
        Ui.type(screen, R.id.price, "10");
        Ui.tap(screen, R.id.sp_reset);
        // A valid amount finishes the screen, and the test waits for that before reading the
        // toast.
        Backend.await(screen::isFinishing);
        assertEquals("索要成功", ShadowToast.getTextOfLatestToast());
        // The owner, user 1, gets the newest notice first. Its msgContent is itself JSON, so it is
        // parsed again to read status, where the amount 10 appears with two decimals as 10.00.
        JsonObject notice = MoneyApiTest.call("/api/user/userMsgList", "userId", "1").getAsJsonArray("data").get(0).getAsJsonObject();
        assertEquals("金币索要通知", notice.get("msgTitle").getAsString());
        assertEquals("李四在乐度交流群索要10.00金币", new com.google.gson.Gson().fromJson(notice.get("msgContent").getAsString(), JsonObject.class).get("status").getAsString());
    }

    @Test
    public void theLedgerSignsEachRecordAndSortsItIntoTabs() throws IOException {
        Session.loginAs("13800000001");
        // Seeds three ledger records for user 1: an 8.88 packet sent by user 1, the same packet
        // received back, and a 20-coin exchange.
        String packet = MoneyApiTest.send("1", "1", "1", "8.88", "ld100001");
        MoneyApiTest.call("/api/coin/receivePacket", "packetId", packet, "userId", "1");
        MoneyApiTest.call("/api/group/exchangeCoin", "userId", "1", "groupCode", GROUP, "exchangeNum", "20", "aliName", "张三", "aliAccount", "zs@example.com");
        MoneyDetailsActivity screen = Robolectric.buildActivity(MoneyDetailsActivity.class, group()).setup().get();
        String exchange = "金币兑换到支付宝 兑换 账号：zs@example.com -20.0 #1E83F5";
        String in = "领取红包 账号：ld100001 +8.88 #FA0410";
        String out = "发出乐币红包 账号：ld100001 -8.88 #1E83F5";
        // Tab 0 holds all three records, tab 1 only the receipt, tab 2 only the packet sent and
        // tab 3 only the exchange. Incoming amounts carry + and #FA0410; outgoing ones carry - and
        // #1E83F5.
        List<List<String>> tabs = Arrays.asList(Arrays.asList(exchange, in, out), Arrays.asList(in), Arrays.asList(out), Arrays.asList(exchange));
        ViewPager pager = screen.findViewById(R.id.viewPager);
        for (int i = 0; i < tabs.size(); i++) {
            ((TabLayout) screen.findViewById(R.id.tab_layout)).getTabAt(i).select();
            androidx.fragment.app.Fragment tab = ((FragmentStatePagerAdapter) pager.getAdapter()).getItem(i);
            int size = tabs.get(i).size();
            // The size is copied into a local variable because the lambda needs an effectively
            // final value. rows gives -1 until the tab's view exists.
            Backend.await(() -> rows(tab.getView()) == size);
            assertEquals(tabs.get(i), texts(tab.getView()));
        }
    }
}
