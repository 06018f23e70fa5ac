/*
 * Tests the withdrawal screen, whose amount and pay password are entered on popup keypads through
 * RechargeActivityTest.press. The first test checks the minimum and maximum dialogs, the
 * withdraw-all button, a wrong pay password and a successful withdrawal of the whole balance with
 * its bill record. The second presses keys before the limits and the profile have arrived, and
 * shows the password pad stays open when the profile cannot be loaded.
 */
package com.talteto.socialapp.ui;

import static com.talteto.socialapp.ui.RechargeActivityTest.press;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.widget.PopupWindow;
import android.widget.TextView;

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
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class WithDrawActivityTest {

    private static String dialogText() {
        return ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.dialogPrice)).getText().toString();
    }

    @Test
    public void withdrawsTheWholeBalanceWithinTheLimitsAndThePayPassword() {
        Session.loginAs("13800000001");
        WithDrawActivity screen = Robolectric.buildActivity(WithDrawActivity.class).setup().get();
        // Waits until both the payout time (from the limits) and the balance (from the profile)
        // have arrived.
        Backend.await(() -> Ui.text(screen, R.id.tvTimem).equals("10分钟内到账") && Ui.text(screen, R.id.price).equals("¥100.0"));
        assertEquals("(1380***0001) 提现费率：1.6%加每笔1元通道费",
                Ui.text(screen, R.id.tvZfbNunmber) + " " + Ui.text(screen, R.id.tvTongDao));
        Ui.tap(screen, R.id.edit_price);
        // The amount keypad is kept so that a later check can see it has closed.
        PopupWindow pad = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        // An amount of 5 is below the minimum of 10, so the dialog reports the lower limit.
        press("5", "完成");
        assertEquals("单笔最低提现金额10", dialogText());
        // Delete removes the 5, and the second decimal point is ignored, so the field reads
        // 2001.5, which is over the 2000 maximum.
        press("删除", "2", "0", "0", "1", ".", ".", "5", ".", "完成");
        assertEquals("单笔最高提现金额2000 2001.5", dialogText() + " " + Ui.text(screen, R.id.edit_price));

        // Withdraw-all fills in the whole balance, 100.0.
        Ui.tap(screen, R.id.sp_all);
        assertEquals("100.0", Ui.text(screen, R.id.edit_price));
        // Done on 100.0 opens the pay-password pad, and six 1s make a wrong password.
        press("完成", "1", "1", "1", "1", "1", "1");
        Backend.await(() -> "支付密码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(pad.isShowing());
        // The latest popup is now the password pad; dismissing it must restore the window alpha to
        // 1.
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().dismiss();
        assertEquals(1f, screen.getWindow().getAttributes().alpha, 0);

        // 123457, then delete, then 6 gives 123456, the password that succeeds.
        press("完成", "1", "2", "3", "4", "5", "7", "删除", "6");
        Backend.await(screen::isFinishing);
        assertEquals("提现成功", ShadowToast.getTextOfLatestToast());
        MoneyData.Record bill = Store.get().money.records.get(0);
        // Afterwards the balance is 0.0, and the bill has type 4, amount 100.0 and the payout
        // description.
        assertEquals("0.0 4 -100.0 提现到支付宝(13800000001)",
                Store.get().users.get(1).balance + " " + bill.recordType + " -" + bill.recordCoin + " " + bill.recordDescribe);
    }

    @Test
    public void keysWaitForTheLimitsAndTheProfile() {
        Session.loginAs("13800000001");
        WithDrawActivity screen;
        synchronized (Store.get()) {
            // With user 1 removed, the profile request fails; the screen is built and the keys are
            // pressed while the store's lock is held.
            Store.get().users.remove(1); // the profile request fails
            screen = Robolectric.buildActivity(WithDrawActivity.class).setup().get();
            Ui.tap(screen, R.id.sp_all);
            Ui.tap(screen, R.id.edit_price);
            press("5", "0", "完成");
        }
        // After the limits have arrived, six digits on the password pad still leave it showing,
        // because the profile never loaded.
        Backend.await(() -> Ui.text(screen, R.id.tvTimem).equals("10分钟内到账"));
        press("完成", "1", "2", "3", "4", "5", "6");
        assertTrue(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().isShowing());
    }
}
