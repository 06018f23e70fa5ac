/*
 * Drives SMS-code login. Every test starts the backend, opens the screen and types the same phone,
 * then asks for a code and logs in with it. The checks cover the agreement box, a wrong code, a
 * code used twice, and the session state left after success.
 */
package com.talteto.socialapp.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.talteto.socialapp.Backend;
import com.talteto.socialapp.R;
import com.talteto.socialapp.Ui;
import com.talteto.socialapp.bean.UserInfo;
import com.talteto.tuicore.TUILogin;
import com.talteto.tuicore.bean.MyConstant;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class LoginMobileActivityTest {
    private static final String PHONE = "13800000002";
    private LoginMobileActivity screen;

    @Before
    public void setUp() {
        Backend.start();
        screen = Robolectric.buildActivity(LoginMobileActivity.class).setup().get();
        Ui.type(screen, R.id.edit_phone, PHONE);
    }

    /**
     * Remembers the code held before the request and waits for a different, non-null one, so a
     * code left from an earlier request is never returned.
     */
    private String askCode() {
        String before = Backend.smsCode(PHONE);
        Ui.tap(screen, R.id.sp_code);
        Backend.await(() -> Backend.smsCode(PHONE) != null && !Backend.smsCode(PHONE).equals(before));
        return Backend.smsCode(PHONE);
    }

    private void login(String code) {
        Ui.type(screen, R.id.edit_code, code);
        Ui.tap(screen, R.id.sp_login);
    }

    @Test
    public void smsCodeLoginSetsUpTheSessionAndOpensHome() {
        Ui.tick(screen, R.id.check_box);
        login(askCode());
        // Phone 13800000002 becomes user id 2 and chat login ld100002, and the saved user info has
        // auto-login on and a non-empty token.
        assertEquals("HomeActivity", Ui.openedName(screen));
        assertTrue(screen.isFinishing());
        assertEquals("ld100002", TUILogin.getLoginUser());
        assertEquals("2", MyConstant.getMyUserId(screen));
        assertTrue(UserInfo.getInstance().isAutoLogin());
        assertFalse(UserInfo.getInstance().getToken().isEmpty());
    }

    @Test
    public void loginNeedsTheAgreementAndARightUnusedCode() {
        String code = askCode();
        login(code);
        assertEquals("请先同意用户协议以及隐私协议", ShadowToast.getTextOfLatestToast());

        Ui.tick(screen, R.id.check_box);
        // Picks a wrong code that is sure to differ from the real one.
        login(code.equals("000000") ? "111111" : "000000");
        Backend.await(() -> ShadowToast.showedToast("验证码错误"));

        login(code);
        assertEquals("HomeActivity", Ui.openedName(screen));
        // A code is good for one login only: sending it again brings the toast asking to request a
        // code first.
        login(code);
        Backend.await(() -> ShadowToast.showedToast("请先获取验证码"));
    }
}
