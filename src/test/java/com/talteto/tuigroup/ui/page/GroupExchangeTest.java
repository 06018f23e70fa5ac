/*
 * Tests the coin-exchange flow on group GROUP, borrowed with its helpers from GroupCoinsTest. A
 * member requests an exchange, which the owner later agrees to, refuses, or confirms and then
 * leaves. Requests are seeded through MoneyApiTest, screens are driven with Robolectric, and the
 * results are read from the store's money data. The owner screen has two pager tabs, pending and
 * handled, each a fragment whose view holds the list.
 */
package com.talteto.tuigroup.ui.page;

import static com.talteto.tuigroup.ui.page.GroupCoinsTest.GROUP;
import static com.talteto.tuigroup.ui.page.GroupCoinsTest.group;
import static com.talteto.tuigroup.ui.page.GroupCoinsTest.rows;
import static com.talteto.tuigroup.ui.page.GroupCoinsTest.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.lzy.okgo.OkGo;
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
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.util.Arrays;

/** A member exchanges coins to Alipay; the owner agrees or refuses. */
@RunWith(RobolectricTestRunner.class)
public class GroupExchangeTest {
    /**
     * The store's money data is read once, when the test instance is created, and the assertions
     * then read balances and exchanges from it.
     */
    private final MoneyData money = Store.get().money;

    @Test
    public void aMemberExchangesAllTheirCoinsToAlipay() {
        Session.loginAs("13800000002");
        RechargeMoneyActivity screen = Robolectric.buildActivity(RechargeMoneyActivity.class, group()).setup().get();
        // The balance must be loaded before recharge_all can copy it into the amount field.
        Backend.await(() -> "50.0".equals(Ui.text(screen, R.id.my_price)));
        Ui.tap(screen, R.id.recharge_all);
        assertEquals("50.0", Ui.text(screen, R.id.price));
        // The name is checked before the account, each with its own toast, and neither check needs
        // the server.
        Ui.tap(screen, R.id.sp_reset);
        assertEquals("请输入支付宝姓名", ShadowToast.getTextOfLatestToast());
        Ui.type(screen, R.id.zfb_name, "李四");
        Ui.tap(screen, R.id.sp_reset);
        assertEquals("请输入支付宝账户", ShadowToast.getTextOfLatestToast());
        Ui.type(screen, R.id.zfb_account, "ls@example.com");
        Ui.type(screen, R.id.price, "60");
        Ui.tap(screen, R.id.sp_reset);
        // Asking for 60 against a balance of 50 is refused after a round trip, so the test waits
        // for the toast and the screen stays open.
        Backend.await(() -> "金币不足".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(screen.isFinishing());
        Ui.tap(screen, R.id.recharge_all);
        Ui.tap(screen, R.id.sp_reset);
        Backend.await(screen::isFinishing);
        assertEquals("兑换成功", ShadowToast.getTextOfLatestToast());
        MoneyData.Exchange e = money.exchanges.get(0);
        // The request is stored with status 0, and the member's balance is already down to 0, so
        // the coins leave at request time.
        assertEquals("50.0 李四 ls@example.com 0", e.exchangeNum + " " + e.aliName + " " + e.aliAccount + " " + e.status);
        // The third argument of assertEquals is the tolerance for the double comparison.
        assertEquals(0, money.coins(GROUP, "ld100002"), 0);
    }

    @Test
    public void theOwnerAgreesToOneExchangeAndRefusesAnother() throws IOException {
        Session.loginAs("13800000001");
        // Seeds two requests: ld100002 (user 2) asks for 20 and ld100003 (user 3) for 30. Their
        // balances drop to 30 and 70 before the owner screen opens.
        MoneyApiTest.call("/api/group/exchangeCoin", "userId", "2", "groupCode", GROUP, "exchangeNum", "20", "aliName", "李四", "aliAccount", "ls@example.com");
        MoneyApiTest.call("/api/group/exchangeCoin", "userId", "3", "groupCode", GROUP, "exchangeNum", "30", "aliName", "王五", "aliAccount", "ww@example.com");
        OwerRechargeActivity screen = Robolectric.buildActivity(OwerRechargeActivity.class, group()).setup().get();
        ViewPager pager = screen.findViewById(R.id.viewPager);
        View pending = ((FragmentPagerAdapter) pager.getAdapter()).getItem(0).getView();
        Backend.await(() -> "200.0".equals(Ui.text(screen, R.id.price)) && rows(pending) == 2);
        // The pending list shows the newer request first, so the 30-coin request of user 3 is the
        // top row and the first sp_do found.
        assertEquals(Arrays.asList("王五 支付宝账户：ww@example.com 兑换-30.0 处理 #1E83F5", "李四 支付宝账户：ls@example.com 兑换-20.0 处理 #1E83F5"), texts(pending));

        pending.findViewById(R.id.sp_do).performClick();
        assertEquals("是否同意当前申请？", ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.dialogTitle)).getText().toString());
        ShadowDialog.getLatestDialog().findViewById(R.id.txSure).performClick();
        // Agreeing moves the 30 coins to the owner: 200 + 30 = 230, and one pending row is left.
        Backend.await(() -> "230.0".equals(Ui.text(screen, R.id.price)) && rows(pending) == 1);
        pending.findViewById(R.id.sp_do).performClick();
        // The dialog's cancel button refuses the request rather than only closing the dialog,
        // which empties the pending list.
        ShadowDialog.getLatestDialog().findViewById(R.id.txCancel).performClick();
        Backend.await(() -> rows(pending) == 0);
        // Refusing hands the 20 coins back: ld100002 goes from 30 to 50, while ld100003 stays at
        // 100 - 30 = 70.
        assertEquals("230.0 50.0 70.0", money.coins(GROUP, "ld100001") + " " + money.coins(GROUP, "ld100002") + " " + money.coins(GROUP, "ld100003"));

        ((TabLayout) screen.findViewById(R.id.tab_layout)).getTabAt(1).select();
        View handled = ((FragmentPagerAdapter) pager.getAdapter()).getItem(1).getView();
        Backend.await(() -> rows(handled) == 2);
        // Handled rows show their outcome, and a refused request is drawn in #666666 instead of
        // #1E83F5.
        assertEquals(Arrays.asList("王五 支付宝账户：ww@example.com 兑换-30.0 已同意 #1E83F5", "李四 支付宝账户：ls@example.com 兑换-20.0 已拒绝 #666666"), texts(handled));
    }

    @Test
    public void theOwnerLeavesBeforeTheAgreementIsAnswered() throws IOException {
        Session.loginAs("13800000001");
        MoneyApiTest.call("/api/group/exchangeCoin", "userId", "2", "groupCode", GROUP, "exchangeNum", "20", "aliName", "李四", "aliAccount", "ls@example.com");
        ActivityController<OwerRechargeActivity> controller = Robolectric.buildActivity(OwerRechargeActivity.class, group()).setup();
        View pending = ((FragmentPagerAdapter) ((ViewPager) controller.get().findViewById(R.id.viewPager)).getAdapter()).getItem(0).getView();
        Backend.await(() -> rows(pending) == 1);
        pending.findViewById(R.id.sp_do).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.txSure).performClick();
        // The activity is torn down right after confirming, while the agree call may still be in
        // flight.
        controller.pause().stop().destroy();
        // The test waits until the store records the answer (status 1) and no OkGo call is
        // running. Idling the main looper then delivers any queued callback to the destroyed
        // screen, and the test passes if none of them throws.
        Backend.await(() -> money.exchanges.get(0).status == 1 && OkGo.getInstance().getOkHttpClient().dispatcher().runningCallsCount() == 0);
        shadowOf(Looper.getMainLooper()).idle();
    }
}
