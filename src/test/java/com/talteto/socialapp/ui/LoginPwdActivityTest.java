/*
 * Checks password login reached through the SMS screen's link, first with a wrong and then with
 * the right password, and checks that its code-login link simply closes it.
 */
package com.talteto.socialapp.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.talteto.socialapp.Backend;
import com.talteto.socialapp.R;
import com.talteto.socialapp.Ui;
import com.talteto.tuicore.TUILogin;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class LoginPwdActivityTest {

    @Before
    public void setUp() {
        Backend.start();
    }

    @Test
    public void passwordLoginFromTheSmsScreenOpensHome() {
        LoginMobileActivity sms = Robolectric.buildActivity(LoginMobileActivity.class).setup().get();
        Ui.tap(sms, R.id.tv_login_pwd);
        // Built from the intent the SMS screen started, so it runs with whatever extras that link
        // passes.
        LoginPwdActivity screen = Robolectric.buildActivity(LoginPwdActivity.class, Ui.opened(sms)).setup().get();

        Ui.type(screen, R.id.edit_phone, "13800000003");
        // On this screen the password goes into the field with the edit_code id.
        Ui.type(screen, R.id.edit_code, "wrong1");
        Ui.tick(screen, R.id.check_box);
        Ui.tap(screen, R.id.sp_login);
        Backend.await(() -> ShadowToast.showedToast("密码错误"));

        Ui.type(screen, R.id.edit_code, "123456");
        Ui.tap(screen, R.id.sp_login);
        // The right password for 13800000003 logs in as ld100003 and opens home.
        assertEquals("HomeActivity", Ui.openedName(screen));
        assertEquals("ld100003", TUILogin.getLoginUser());
    }

    @Test
    public void codeLoginLinkGoesBack() {
        LoginPwdActivity screen = Robolectric.buildActivity(LoginPwdActivity.class).setup().get();
        Ui.tap(screen, R.id.tv_login_code);
        assertTrue(screen.isFinishing());
    }
}
