/*
 * Checks the recharge screen, which takes its amount from a pop-up number pad. Amounts below the
 * loaded minimum are refused with a dialog and badly formed input with a toast, while a valid
 * amount goes on to Alipay payment. Other screens' tests reuse the public tapText helper for
 * dialogs and tab indicators.
 */
package com.talteto.socialapp.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.alipay.sdk.app.ShadowPaidPayTask;
import com.talteto.backend.MoneyData;
import com.talteto.backend.Store;
import com.talteto.backend.User;
import com.talteto.socialapp.Backend;
import com.talteto.socialapp.R;
import com.talteto.socialapp.Session;
import com.talteto.socialapp.Ui;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class RechargeActivityTest {

    /** Presses the keys with these labels, each on the number pad of the latest pop-up. */
    public static void press(String... keys) {
        for (String key : keys) {
            // The pad is looked up again for every key, so each press reaches the pop-up that is
            // latest at that moment.
            View pad = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
            if (!tapText(pad, key)) throw new AssertionError("no key " + key);
        }
    }

    /** Taps the view that shows this text inside the given one (or its nearest parent that takes taps). */
    public static boolean tapText(View view, String key) {
        // Searches depth first. On the first text match it climbs to the nearest view with a click
        // listener and returns what performClick returns; no sibling is tried after a match.
        if (view instanceof TextView && ((TextView) view).getText().toString().equals(key)) {
            while (!view.hasOnClickListeners()) view = (View) view.getParent();
            return view.performClick();
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (tapText(((ViewGroup) view).getChildAt(i), key)) return true;
            }
        }
        return false;
    }

    private RechargeActivity typeAmount(String... keys) {
        Session.loginAs("13800000001");
        RechargeActivity screen = Robolectric.buildActivity(RechargeActivity.class).setup().get();
        // Both the minimum and the balance must be shown before typing, since done waits for the
        // minimum.
        Backend.await(() -> Ui.text(screen, R.id.tv_zd_je).equals("最低充值金额￥30") && Ui.text(screen, R.id.price).equals("¥100.0"));
        assertEquals("(1380***0001)", Ui.text(screen, R.id.tv_zfb_nunmber));
        Ui.tap(screen, R.id.edit_price);
        press(keys);
        return screen;
    }

    @Test
    public void refusesBelowTheMinimumAndTheBillingStandInDoesNotPay() {
        RechargeActivity screen = typeAmount("2", "5", "完成");
        PopupWindow pad = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertEquals("单笔充值最低金额为30元", ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.dialogPrice)).getText().toString());
        Ui.tap(screen, R.id.edit_price);
        // Two deletes clear 25, and three more clear what the early '.' and '5' left. Then 5, 0,
        // '.' and 5 build 50.5, each extra '.' is refused with the error toast, and the last
        // refusal stays the latest toast.
        press("删除", "删除", ".", "5", "删除", "删除", "删除", "5", "0", ".", ".", "5", ".", "完成");
        assertEquals("50.5 输入错误", Ui.text(screen, R.id.edit_price) + " " + ShadowToast.getTextOfLatestToast());
        assertFalse(pad.isShowing());
        // Without the pay-task shadow, the payment ends in the cancelled toast and user 1's
        // balance stays 100.0.
        Backend.await(() -> "您已取消支付操作".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(100.0, Store.get().users.get(1).balance, 0);
    }

    @Test
    public void doneWaitsForTheMinimum() {
        Session.loginAs("13800000001");
        // Holding the store's monitor keeps the minimum from loading, so done on 50 is ignored and
        // the pad stays open.
        synchronized (Store.get()) {
            RechargeActivity screen = Robolectric.buildActivity(RechargeActivity.class).setup().get();
            Ui.tap(screen, R.id.edit_price);
            press("5", "0", "完成");
            assertTrue(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().isShowing());
        }
    }

    /**
     * The shadowed class lies outside Android, so its package must be listed as instrumented for
     * Robolectric to apply the shadow.
     */
    @Test
    @Config(shadows = ShadowPaidPayTask.class, instrumentedPackages = "com.alipay.sdk.app")
    public void creditsWhatAlipayPaid() {
        RechargeActivity screen = typeAmount("5", "0", "完成");
        Backend.await(screen::isFinishing);
        assertEquals("支付成功", ShadowToast.getTextOfLatestToast());
        User me = Store.get().users.get(1);
        MoneyData.Record bill = Store.get().money.records.get(0);
        // Paying 50 raises the balance from 100.0 to 150.0 and puts a type-3 bill at index 0.
        assertEquals("150.0 3 +50.0 支付宝充值", me.balance + " " + bill.recordType + " +" + bill.recordCoin + " " + bill.recordDescribe);
    }
}
