/*
 * Checks the wallet summary screen: its balance line, the screens its buttons open with their
 * extras, and unbinding Alipay. After unbinding, the pay button asks to bind again, and that
 * attempt ends in the failure toast. A second test holds the store's monitor for its whole run, so
 * the profile never loads, and checks that the wallet taps then do nothing.
 */
package com.talteto.socialapp.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.widget.TextView;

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
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MineRedPackageActivityTest {

    /** Confirms the latest dialog, which asks the given question. */
    static void confirm(String question) {
        // Fails the test if the dialog asks a different question, so a wrong dialog is never
        // confirmed.
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals(question, ((TextView) dialog.findViewById(R.id.dialogTitle)).getText().toString());
        dialog.findViewById(R.id.txSure).performClick();
    }

    @Test
    public void showsTheBalanceOpensItsScreensAndKeepsRechargeBehindAnAlipayBinding() {
        User me = Session.loginAs("13800000001");
        MineRedPackageActivity screen = Robolectric.buildActivity(MineRedPackageActivity.class).setup().get();
        Backend.await(() -> Ui.text(screen, R.id.price).equals("¥ 100.0"));
        Ui.tap(screen, R.id.sp_pay);
        assertEquals("RechargeActivity", Ui.openedName(screen));
        Ui.tap(screen, R.id.sp_ti);
        assertEquals("WithDrawActivity", Ui.openedName(screen));
        Ui.tap(screen, R.id.view_zd);
        Intent bills = Ui.opened(screen);
        // Class name and extra are joined into one string so a single assertion checks both; the
        // bills screen needs type 1.
        assertEquals(MinePackActivity.class.getName() + 1, bills.getComponent().getClassName() + bills.getIntExtra("type", 0));
        Ui.tap(screen, R.id.view_hb);
        assertEquals(2, Ui.opened(screen).getIntExtra("type", 0));
        Ui.tap(screen, R.id.view_mm);
        Intent reset = Ui.opened(screen);
        assertEquals(ResetPwdActivity.class.getName() + 2, reset.getComponent().getClassName() + reset.getIntExtra("index", 0));

        synchronized (Store.get()) {
            // The balance is changed behind the screen's back; seeing 99.5 later proves that
            // unbinding reloads the profile.
            me.balance = 99.5;
        }
        Ui.tap(screen, R.id.view_bd);
        confirm("确认解除支付宝绑定吗?");
        Backend.await(() -> Ui.text(screen, R.id.price).equals("¥ 99.5"));
        assertEquals("支付宝成功解除绑定", ShadowToast.getTextOfLatestToast());
        assertEquals(0, me.aliFlag);

        // With no binding left, the pay button asks to bind instead of opening the recharge
        // screen.
        Ui.tap(screen, R.id.sp_pay);
        confirm("确定绑定支付宝吗?");
        Backend.await(() -> "支付宝绑定失败".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(0, me.aliFlag);
    }

    @Test
    public void walletTapsWaitForTheProfile() {
        Session.loginAs("13800000001");
        synchronized (Store.get()) {
            MineRedPackageActivity screen = Robolectric.buildActivity(MineRedPackageActivity.class).setup().get();
            Ui.tap(screen, R.id.sp_pay);
            Ui.tap(screen, R.id.sp_ti);
            Ui.tap(screen, R.id.view_bd);
            // No started activity and no dialog means every tap was ignored while the profile was
            // still loading.
            assertNull(shadowOf(screen).peekNextStartedActivity());
            assertNull(ShadowDialog.getLatestDialog());
        }
    }
}
