/*
 * Walks the phone-binding screen for a new WeChat account. The phone and SMS code are entered, and
 * because the phone is unregistered the backend asks for an invite code. Once the code is given,
 * the user lands on home, logged in to IM, with the phone bound to the account's openId.
 */
package com.talteto.socialapp.ui;

import static org.junit.Assert.assertEquals;

import android.content.Intent;

import com.talteto.backend.Store;
import com.talteto.socialapp.Backend;
import com.talteto.socialapp.R;
import com.talteto.socialapp.Ui;
import com.talteto.tuicore.TUILogin;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class BindPhoneActivityTest {
    private static final String PHONE = "13900000007";

    @Before
    public void setUp() {
        Backend.start();
    }

    @Test
    public void bindsANewPhoneWithAnInviteCodeAndLogsIn() {
        // Takes the openId of the Store's WeChat account under wx_new and passes it to the screen
        // as an extra.
        String openId = Store.get().wxAccount("wx_new").openId;
        BindPhoneActivity screen = Robolectric.buildActivity(BindPhoneActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), BindPhoneActivity.class).putExtra("openId", openId)).setup().get();
        // The field ids are reused: oldPwd takes the phone, newPwd the SMS code and newPwd1 the
        // invite code.
        Ui.type(screen, R.id.oldPwd, PHONE);
        Ui.tap(screen, R.id.sp_code);
        // The code is read back from the server's log once it has been printed there.
        Backend.await(() -> Backend.smsCode(PHONE) != null);
        Ui.type(screen, R.id.newPwd, Backend.smsCode(PHONE));
        Ui.tap(screen, R.id.sp_reset);
        Backend.await(() -> ShadowToast.showedToast("该手机号未注册，请输入有效的邀请码"));

        Ui.type(screen, R.id.newPwd1, "LD6666");
        Ui.tap(screen, R.id.sp_reset);
        assertEquals("HomeActivity", Ui.openedName(screen));
        assertEquals(Store.get().userByPhone(PHONE).userCode, TUILogin.getLoginUser());
        assertEquals(openId, Store.get().userByPhone(PHONE).openId);
    }
}
