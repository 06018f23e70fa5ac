/*
 * Robolectric tests of two red-packet screens of one group. The first is
 * NoArriveRedPacketActivity, where the owner recalls or credits claims held back while the group's
 * delayMinute is set. The second is RedUnGetActivity, where a member opens unclaimed packets one
 * at a time or claims all of them through the title bar. Packets are sent and claimed through
 * MoneyApiTest calls, and group settings are changed directly in Store.get(). Outcomes are checked
 * on screen, in toasts and in the coin balances of MoneyData. The group id, the intent and the row
 * and text helpers come from GroupCoinsTest.
 */
package com.talteto.tuigroup.ui.page;

import static com.talteto.tuigroup.ui.page.GroupCoinsTest.GROUP;
import static com.talteto.tuigroup.ui.page.GroupCoinsTest.group;
import static com.talteto.tuigroup.ui.page.GroupCoinsTest.rows;
import static com.talteto.tuigroup.ui.page.GroupCoinsTest.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.content.Context;
import android.content.Intent;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.talteto.backend.MoneyApiTest;
import com.talteto.backend.MoneyData;
import com.talteto.backend.Store;
import com.talteto.socialapp.Backend;
import com.talteto.socialapp.Session;
import com.talteto.socialapp.Ui;
import com.talteto.tuigroup.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.util.Arrays;

/** Red packets claimed but held by the credit delay, and those not yet claimed. */
@RunWith(RobolectricTestRunner.class)
public class GroupRedPacketsTest {
    /**
     * Per-group coin balances, read after the screens act to see where each recalled, credited or
     * claimed amount ended up.
     */
    private final MoneyData money = Store.get().money;

    private static void claim(String packet, String user) throws IOException {
        MoneyApiTest.call("/api/coin/receivePacket", "packetId", packet, "userId", user);
    }

    /**
     * Taps the button in the given row, checks the confirm dialog's title so a tap on the wrong
     * action fails here, then presses the dialog's txSure button.
     */
    private static void confirm(RecyclerView list, int row, int button, String title) {
        list.getChildAt(row).findViewById(button).performClick();
        assertEquals(title, ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.dialogTitle)).getText().toString());
        ShadowDialog.getLatestDialog().findViewById(R.id.txSure).performClick();
    }

    @Test
    public void theOwnerRecallsOneHeldClaimAndCreditsTheOther() throws IOException {
        Session.loginAs("13800000001");
        // A delayMinute of 3 holds claims back instead of crediting them at once, which is what
        // puts both claims into the held list.
        Store.get().groupData(GROUP).delayMinute = 3;
        claim(MoneyApiTest.send("1", "1", "1", "5", "ld100002"), "2");
        claim(MoneyApiTest.send("1", "1", "1", "7", "ld100003"), "3");
        NoArriveRedPacketActivity screen = Robolectric.buildActivity(NoArriveRedPacketActivity.class, group()).setup().get();
        RecyclerView list = screen.findViewById(R.id.no_get_red_packet);
        Backend.await(() -> rows(list) == 2);
        // The 7.0 claim, made second, is row 0, and the 5.0 claim is row 1.
        assertEquals(Arrays.asList("张三 王五 7.0 撤回 到账", "张三 李四 5.0 撤回 到账"), texts(list));

        confirm(list, 1, R.id.back_money, "退回红包");
        Backend.await(() -> rows(list) == 1);
        assertEquals("操作成功", ShadowToast.getTextOfLatestToast());
        // After the recall removed row 1, the 7.0 claim is the only row left, at index 0.
        confirm(list, 0, R.id.arrive_account, "确定红包入账");
        Backend.await(() -> rows(list) == 0);
        // The three balances are joined into one string, so a single failed assertion shows the
        // sender's, the recall's and the credit's balances together.
        assertEquals("193.0 50.0 107.0", money.coins(GROUP, "ld100001") + " " + money.coins(GROUP, "ld100002") + " " + money.coins(GROUP, "ld100003"));
    }

    @Test
    public void theHeldListShowsRefusalsAndLeavesNoSpinnerWithoutAUser() throws IOException {
        Session.loginAs("13800000001");
        Store.get().groupData(GROUP).delayMinute = 3;
        String packet = MoneyApiTest.send("1", "1", "1", "5", "ld100002");
        claim(packet, "2");
        NoArriveRedPacketActivity screen = Robolectric.buildActivity(NoArriveRedPacketActivity.class, group()).setup().get();
        RecyclerView list = screen.findViewById(R.id.no_get_red_packet);
        Backend.await(() -> rows(list) == 1);
        // The packet is credited through the API behind the screen's back, so the recall tapped
        // next finds nothing held and the refusal toast appears.
        MoneyApiTest.call("/api/coin/entryPacket", "packetId", packet, "userId", "1");
        confirm(list, 0, R.id.back_money, "退回红包");
        Backend.await(() -> "该红包没有待到账的领取".equals(ShadowToast.getTextOfLatestToast()));

        Robolectric.buildActivity(NoArriveRedPacketActivity.class, new Intent().putExtra("id", "@TGS#GONE")).setup();
        Backend.await(() -> "群组不存在".equals(ShadowToast.getTextOfLatestToast()));

        // Clearing the "userInfo" preferences removes the stored user, so the next screen starts
        // without one. Its loading dialog must then not be left showing.
        screen.getSharedPreferences("userInfo", Context.MODE_PRIVATE).edit().clear().commit();
        Robolectric.buildActivity(NoArriveRedPacketActivity.class, group()).setup();
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void aMemberOpensOneUnclaimedPacketThenClaimsAllTheRest() throws IOException {
        Session.loginAs("13800000002");
        MoneyApiTest.send("2", "1", "1", "6", "");
        MoneyApiTest.send("1", "1", "1", "3", "ld100003");
        MoneyApiTest.send("1", "1", "1", "4", "ld100002");
        MoneyApiTest.send("2", "1", "1", "2", "");
        RedUnGetActivity screen = Robolectric.buildActivity(RedUnGetActivity.class, group()).setup().get();
        RecyclerView list = screen.findViewById(R.id.recycle);
        // Four packets were sent but only three are listed. They are 2.0, 4.0 and 6.0, which is
        // the reverse of the order they were sent once the 3.0 packet aimed at ld100003 is left
        // out.
        Backend.await(() -> rows(list) == 3);
        assertEquals(Arrays.asList("张三 ¥2.0", "张三 ¥4.0", "张三 ¥6.0"), texts(list));

        // Barring ld100002 makes the first open attempt fail with the refusal toast. Clearing the
        // set lets the same row be opened again, which drops the list from 3 rows to 2.
        Store.get().groupData(GROUP).forbidden.add("ld100002");
        list.getChildAt(0).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.iv_open).performClick();
        Backend.await(() -> "您已被禁止领取红包".equals(ShadowToast.getTextOfLatestToast()));
        Store.get().groupData(GROUP).forbidden.clear();
        list.getChildAt(0).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.iv_open).performClick();
        Backend.await(() -> rows(list) == 2);
        assertEquals("领取成功", ShadowToast.getTextOfLatestToast());

        Ui.tapTitleRight(screen, R.id.group_manage_title_bar);
        Backend.await(() -> rows(list) == 0);
        // Claiming 2.0, 4.0 and 6.0 adds 12.0, and 50.0 + 12.0 = 62.0, the same starting balance
        // ld100002 shows in the first test.
        assertEquals(62.0, money.coins(GROUP, "ld100002"), 0);
    }
}
