/*
 * Drives the wallet screen in its two modes: the bill list (type 1) and the red-packet records
 * (type 2), which has a received tab and a sent tab. Money moves are made through API calls before
 * the screen opens, and stored record dates are rewritten to push records past the picked day. The
 * helpers find a tab's list once the pager has built it, count rows, and pull up to fetch the next
 * page. The tests rely on pages of 20 rows, on a reload at resume, and on the day filter.
 */
package com.talteto.socialapp.ui;

import static com.talteto.backend.MoneyApiTest.call;
import static com.talteto.backend.MoneyApiTest.send;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.alipay.sdk.app.ShadowPaidPayTask;
import com.talteto.backend.MoneyData;
import com.talteto.backend.Store;
import com.talteto.socialapp.Backend;
import com.talteto.socialapp.R;
import com.talteto.socialapp.Session;
import com.talteto.socialapp.Ui;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import com.talteto.socialapp.ui.fragment.HbFragment;

import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class MinePackActivityTest {

    /**
     * Returns the controller rather than the activity, so a test can pause and resume it.
     */
    private static ActivityController<MinePackActivity> open(int type) {
        return Robolectric.buildActivity(MinePackActivity.class, new Intent(RuntimeEnvironment.getApplication(), MinePackActivity.class)
                .putExtra("type", type)).setup();
    }

    /** The list of the red-packet tab of this type, once the pager shows it. */
    private static View tab(MinePackActivity screen, int type) {
        // A one-slot array lets the lambda hand its result out, since captured locals must be
        // effectively final.
        View[] list = {null};
        Backend.await(() -> {
            Session.texts(screen.findViewById(R.id.viewpager));
            for (Fragment f : screen.getSupportFragmentManager().getFragments()) {
                // A match needs the fragment's type argument and a built view; a fragment the
                // pager has not created yet leaves the slot empty and the wait goes on.
                if (f instanceof HbFragment && f.requireArguments().getInt("type") == type && f.getView() != null) {
                    list[0] = f.getView().findViewById(R.id.recycle);
                }
            }
            return list[0] != null;
        });
        return list[0];
    }

    private static int rows(View list) {
        return ((RecyclerView) list).getAdapter().getItemCount();
    }

    /** Drags the list up from its last row and waits until the next page's rows come. */
    private static void loadMore(View list) {
        int before = rows(list);
        ((RecyclerView) list).scrollToPosition(before - 1);
        Session.texts(list);
        // The drag is dispatched to the list's parent, which handles the pull gesture.
        View refresh = (View) list.getParent();
        // Sends a DOWN at y 900, then MOVEs from 800 down to 300 at x 100: seven events in all, a
        // 600-pixel drag upward.
        for (int y = 900, action = MotionEvent.ACTION_DOWN; y >= 300; y -= 100, action = MotionEvent.ACTION_MOVE) {
            refresh.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, 100, y, 0));
        }
        refresh.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 100, 300, 0));
        Backend.await(() -> {
            // Each pass advances the main looper by 200 ms, so delayed loading work can run before
            // the rows are counted again.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
            return rows(list) > before;
        });
    }

    @Test
    public void billsShowEachMoneyMovementNewestFirstUpToTheChosenDay() throws Exception {
        Session.loginAs("13800000001");
        for (int i = 0; i < 20; i++) send("2", "1", "1", "1", "");
        String order = call("/api/pay/recharge", "userId", "1", "payType", "2", "money", "50").get("data").getAsString();
        ShadowPaidPayTask.credit(order);
        call("/api/user/cashOut", "userId", "1", "aliName", "张三", "aliAccount", "13800000001", "cashMoney", "30", "payPassword", "123456");
        // The 22 records are the 20 sends, the recharge and the cash-out, in that order; index 19,
        // the last send, shows its past date as the third row's day.
        Store.get().money.records.get(19).createTime = "2024-01-01";
        ActivityController<MinePackActivity> bills = open(1);
        MinePackActivity screen = bills.get();
        View list = screen.findViewById(R.id.recycle);
        Backend.await(() -> rows(list) == 20);
        String day = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
        // The first ten texts cover two whole rows and the start of the third. Each time of day
        // follows a newline inside its date text and is cut, so only today's date is compared.
        String rows = Session.texts(list).subList(0, 10).toString().replaceAll("\n\\d\\d:\\d\\d:\\d\\d", "");
        // Balances run from 100.0: +50 gives 150.0, then -30 gives 120.0.
        assertEquals("[提现到支付宝(13800000001), " + day + ", -30.0, 余额：120.0, 支付宝充值, " + day + ", +50.0, 余额：150.0, 发出乐币红包, 2024-01-01]", rows);

        // Index 21 is the cash-out; once dated after the day confirmed in the calendar, it is
        // filtered out and the recharge comes to the top.
        Store.get().money.records.get(21).createTime = "2099-01-01 00:00:00";
        Ui.tap(screen, R.id.sp_calendar);
        RechargeActivityTest.tapText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确定");
        // 21 records remain, so the first page holds 20 and pulling up adds the 21st.
        Backend.await(() -> rows(list) == 20 && Session.texts(list).get(0).equals("支付宝充值"));
        loadMore(list);
        assertEquals(21, rows(list));

        Store.get().money.records.get(20).createTime = "2099-01-01 00:00:00";
        ((RecyclerView) list).scrollToPosition(0);
        // Pausing and resuming reloads the list, which now drops the re-dated recharge and starts
        // with the last send.
        bills.pause().resume();
        Backend.await(() -> !Session.texts(list).get(0).equals("支付宝充值"));
        assertEquals("发出乐币红包", Session.texts(list).get(0));
    }

    @Test
    public void redPacketRecordsShowTheTotalsBothTabsAndARecordsDetails() throws Exception {
        Session.loginAs("13800000001");
        String packet = call("/api/coin/sendCoinPacket", "userId", "3", "packetType", "2", "groupCode", "@TGS#1LD0001",
                "packetFlag", "1", "coinNum", "6.6", "packetNum", "1", "packetMsg", "王五的心意", "payPassword", "654321")
                .getAsJsonObject("data").get("packetId").getAsString();
        call("/api/coin/receivePacket", "packetId", packet, "userId", "1");
        send("2", "1", "2", "3", "");
        MinePackActivity screen = open(2).get();
        // The totals count one received packet worth 6.6, shown with two decimals.
        Backend.await(() -> Ui.text(screen, R.id.number).equals("1"));
        assertEquals("6.60", Ui.text(screen, R.id.price));
        View received = tab(screen, 1);
        Backend.await(() -> rows(received) == 1);
        assertTrue(Session.texts(received).containsAll(Arrays.asList("领取红包", "+6.6")));
        RechargeActivityTest.tapText(screen.findViewById(R.id.indicator), "我发出的红包");
        View sent = tab(screen, 2);
        Backend.await(() -> rows(sent) == 1 && Session.texts(sent).contains("-3.0"));
        RecyclerView receivedRows = (RecyclerView) received;
        // The tab that went off screen may reload: its row is tapped once it is laid out again.
        Backend.await(() -> !Session.texts(receivedRows).isEmpty() && receivedRows.findViewHolderForAdapterPosition(0) != null);
        receivedRows.findViewHolderForAdapterPosition(0).itemView.performClick();
        Intent details = Ui.opened(screen);
        assertEquals(1, details.getIntExtra("isGet", 0));
        HbDetailsActivity record = Robolectric.buildActivity(HbDetailsActivity.class, details).setup().get();
        Backend.await(() -> Ui.text(record, R.id.tv_price).equals("6.60"));
        assertEquals("王五的红包 王五的心意 已领取", Ui.text(record, R.id.tv_name) + " " + Ui.text(record, R.id.tv_msg) + " "
                + Ui.text(record, R.id.tv_state));
    }

    /** 张三 receives this many red packets from 王五. */
    private static void receive(int packets) throws Exception {
        for (int i = 0; i < packets; i++) {
            // Each packet is a single one-coin packet that user 3 sends to the group and user 1
            // claims at once.
            String packet = call("/api/coin/sendCoinPacket", "userId", "3", "packetType", "2", "groupCode", "@TGS#1LD0001",
                    "packetFlag", "1", "coinNum", "1", "packetNum", "1", "packetMsg", "王五的心意", "payPassword", "654321")
                    .getAsJsonObject("data").get("packetId").getAsString();
            call("/api/coin/receivePacket", "packetId", packet, "userId", "1");
        }
    }

    @Test
    public void redPacketRecordsReloadUpToThePickedDay() throws Exception {
        Session.loginAs("13800000001");
        receive(2);
        List<MoneyData.Record> records = Store.get().money.records;
        // The newest record, the second claim, is pushed past the picked day, so confirming the
        // calendar leaves one row.
        records.get(records.size() - 1).createTime = "2099-01-01 00:00:00";
        MinePackActivity screen = open(2).get();
        View received = tab(screen, 1);
        Backend.await(() -> rows(received) == 2);
        ((View) received.getParent().getParent()).findViewById(R.id.sp_calendar).performClick();
        RechargeActivityTest.tapText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确定");
        Backend.await(() -> rows(received) == 1);
        receive(20);
        // After 20 more claims, 21 records match the day; the tab keeps its one row and the next
        // page of 20 holds only one record, so the list grows to 2.
        loadMore(received);
        assertEquals(2, rows(received));
    }
}
