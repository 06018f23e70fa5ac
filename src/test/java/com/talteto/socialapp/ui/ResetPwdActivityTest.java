/*
 * Exercises the password-reset screen as user id 2, for the login password (index 1) and for the
 * pay password (index 2). open builds the screen with the index extra, waits for the masked phone
 * to load, requests a fresh SMS code and types it in. reset then types the password pair and
 * submits. The tests check the mismatch toast, that a wrong code leaves the stored password
 * unchanged, and that the right code saves it and closes the screen.
 */
package com.talteto.socialapp.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.talteto.backend.Store;
import com.talteto.socialapp.Backend;
import com.talteto.socialapp.R;
import com.talteto.socialapp.Ui;
import com.talteto.socialapp.bean.UserInfo;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ResetPwdActivityTest {

    @Before
    public void setUp() {
        Backend.start();
        // The screen loads this user's phone, and the assertions read store user 2 to match.
        UserInfo.getInstance().setMyUserId("2");
    }

    private ResetPwdActivity open(int index) {
        ResetPwdActivity screen = Robolectric.buildActivity(ResetPwdActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), ResetPwdActivity.class).putExtra("index", index)).setup().get();
        // Waiting for the masked phone shows the profile has loaded before the send-code tap.
        Backend.await(() -> Ui.text(screen, R.id.t_phone).equals("验证码将发送到138****0002"));
        // String.valueOf turns a missing code into "null", so the wait below still detects the new
        // code even when none was sent before.
        String earlier = String.valueOf(Backend.smsCode("13800000002"));
        Ui.tap(screen, R.id.sp_code);
        Backend.await(() -> !earlier.equals(String.valueOf(Backend.smsCode("13800000002"))));
        Ui.type(screen, R.id.code, Backend.smsCode("13800000002"));
        return screen;
    }

    private void reset(ResetPwdActivity screen, String pwd, String again) {
        Ui.type(screen, R.id.pwd, pwd);
        Ui.type(screen, R.id.newPwd, again);
        Ui.tap(screen, R.id.sp_reset);
    }

    @Test
    public void resetsTheLoginPasswordWhenBothMatch() {
        ResetPwdActivity screen = open(1);
        assertEquals("修改密码", Ui.text(screen, R.id.tv_title));
        reset(screen, "newpass1", "newpass2");
        assertEquals("两次输入密码不一致", ShadowToast.getTextOfLatestToast());
        String sent = Ui.text(screen, R.id.code);
        // Picks a code that differs from the one sent: "000000", or "111111" if that was the sent
        // code.
        Ui.type(screen, R.id.code, sent.equals("000000") ? "111111" : "000000");
        reset(screen, "newpass1", "newpass1");
        Backend.await(() -> ShadowToast.showedToast("验证码错误"));
        // A rejected code must not change the stored login password.
        assertEquals("123456", Store.get().users.get(2).password);
        Ui.type(screen, R.id.code, sent);
        reset(screen, "newpass1", "newpass1");
        // The screen finishing is the sign that the reset succeeded.
        Backend.await(screen::isFinishing);
        assertEquals("操作成功", ShadowToast.getTextOfLatestToast());
        assertEquals("newpass1", Store.get().users.get(2).password);
    }

    @Test
    public void resetsThePayPassword() {
        ResetPwdActivity screen = open(2);
        assertEquals("支付密码", Ui.text(screen, R.id.tv_title));
        reset(screen, "246810", "246810");
        Backend.await(screen::isFinishing);
        assertEquals("246810", Store.get().users.get(2).payPassword);
    }
}
