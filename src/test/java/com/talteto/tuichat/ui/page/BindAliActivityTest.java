/*
 * Checks BindAliActivity's submit rules for a logged-in user. Mismatched passwords are refused at
 * once. A five-digit password is refused by a toast that arrives asynchronously, while the screen
 * stays open. A matching six-digit one saves name, phone and pay password to the backend user and
 * finishes the screen.
 */
package com.talteto.tuichat.ui.page;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import com.talteto.backend.User;
import com.talteto.socialapp.Backend;
import com.talteto.socialapp.Session;
import com.talteto.socialapp.Ui;
import com.talteto.tuichat.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class BindAliActivityTest {

    @Test
    public void bindsTheAlipayAccountWithAPayPasswordTypedTwice() {
        User li = Session.loginAs("13800000002");
        BindAliActivity screen = Robolectric.buildActivity(BindAliActivity.class).setup().get();
        Ui.type(screen, R.id.name, "李四");
        Ui.type(screen, R.id.account, "13800000002");
        Ui.type(screen, R.id.pwd, "246810");
        Ui.type(screen, R.id.newpwd, "246811");
        Ui.tap(screen, R.id.sp_reset);
        // The mismatch toast is asserted without waiting, so it is shown before any answer is
        // awaited.
        assertEquals("两次输入密码不一致", ShadowToast.getTextOfLatestToast());
        Ui.type(screen, R.id.pwd, "24681");
        Ui.type(screen, R.id.newpwd, "24681");
        Ui.tap(screen, R.id.sp_reset);
        // The length rule's toast is awaited, and the screen must still be open afterwards.
        Backend.await(() -> "支付密码须为6位数字".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(screen.isFinishing());
        Ui.type(screen, R.id.pwd, "246810");
        Ui.type(screen, R.id.newpwd, "246810");
        Ui.tap(screen, R.id.sp_reset);
        Backend.await(screen::isFinishing);
        // The live backend user now holds all three submitted values.
        assertEquals("李四 13800000002 246810", li.aliName + " " + li.aliPhone + " " + li.payPassword);
    }
}
