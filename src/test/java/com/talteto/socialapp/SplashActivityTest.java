/*
 * Checks where the splash screen leads after its one-second wait. With no saved login it goes to
 * SMS login. With a valid saved signature it logs in to IM again and goes home. When IM refuses
 * the login it goes back to SMS login, shows a toast and clears the stored user id. Each test
 * first starts the backend replacement and resets its data.
 */
package com.talteto.socialapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;

import com.talteto.backend.Store;
import com.talteto.socialapp.bean.UserInfo;
import com.talteto.socialapp.ui.LoginMobileActivity;
import com.talteto.tuicore.TUILogin;
import com.talteto.tuicore.bean.MyConstant;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {

    @Before
    public void setUp() {
        Backend.start();
    }

    private SplashActivity startAfterASecond() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // Nothing may be started before the wait; the main looper is then moved one second ahead.
        assertEquals(null, shadowOf(splash).getNextStartedActivity());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        return splash;
    }

    /**
     * Writes the saved login the splash reads: user ld100001, id 1, auto login on, and the given
     * signature.
     */
    private void saveLogin(String userSig) {
        UserInfo.getInstance().setUserId("ld100001");
        UserInfo.getInstance().setMyUserId("1");
        UserInfo.getInstance().setUserSig(userSig);
        UserInfo.getInstance().setAutoLogin(true);
    }

    @Test
    public void withoutSavedLoginOpensSmsLogin() {
        SplashActivity splash = startAfterASecond();
        assertEquals("LoginMobileActivity", Ui.openedName(splash));
        assertTrue(splash.isFinishing());

        LoginMobileActivity login = Robolectric.buildActivity(LoginMobileActivity.class).setup().get();
        assertEquals(View.VISIBLE, login.findViewById(R.id.edit_phone).getVisibility());
        assertEquals(View.VISIBLE, login.findViewById(R.id.edit_code).getVisibility());
    }

    @Test
    public void savedLoginLogsInAgainAndOpensHome() {
        // The seed user's own signature, which the IM login accepts.
        saveLogin(Store.get().users.get(1).userSign);
        SplashActivity splash = startAfterASecond();
        assertEquals("HomeActivity", Ui.openedName(splash));
        assertEquals("ld100001", TUILogin.getLoginUser());
        assertEquals("1", MyConstant.getMyUserId(splash));
    }

    @Test
    public void refusedImLoginGoesToSmsLoginAndClearsTheUserId() {
        // A signature the IM login refuses.
        saveLogin("stale");
        SplashActivity splash = startAfterASecond();
        assertEquals("LoginMobileActivity", Ui.openedName(splash));
        assertEquals("登录聊天系统失败，请重新登录", ShadowToast.getTextOfLatestToast());
        // After the refusal the stored user id reads as an empty string.
        assertEquals("", MyConstant.getMyUserId(splash));
    }
}
