/*
 * Exercises WeChat login against the test backend, which setUp starts. answer replays an
 * authorisation response through the SDK's own sender. It then builds WXEntryActivity from the
 * intent that the send started, so the app receives the code the way it would in use. The tests
 * cover the not-installed toast on each login screen, login for a code the backend knows, and
 * phone binding for a new one.
 */
package com.talteto.socialapp.wxapi;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContextWrapper;
import android.content.Intent;
import android.os.Bundle;

import com.talteto.backend.Store;
import com.talteto.socialapp.Backend;
import com.talteto.socialapp.R;
import com.talteto.socialapp.Ui;
import com.talteto.socialapp.ui.LoginActivity;
import com.talteto.socialapp.ui.LoginMobileActivity;
import com.talteto.socialapp.ui.LoginPwdActivity;
import com.talteto.tuicore.TUILogin;
import com.tencent.mm.opensdk.channel.MMessageActV2;
import com.tencent.mm.opensdk.modelmsg.SendAuth;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class WXEntryActivityTest {

    @Before
    public void setUp() {
        Backend.start();
    }

    /** WeChat's answer to an authorisation, handed to the app as WeChat hands it. */
    private void answer(String code) {
        SendAuth.Resp resp = new SendAuth.Resp();
        resp.code = code;
        Bundle bundle = new Bundle();
        // The response is serialized into the bundle. It is then addressed to the app's
        // WXEntryActivity with the token key set under wx_token_key.
        resp.toBundle(bundle);
        MMessageActV2.Args args = new MMessageActV2.Args();
        args.targetPkgName = "com.talteto.socialapp";
        args.targetClassName = "com.talteto.socialapp.wxapi.WXEntryActivity";
        bundle.putString("wx_token_key", "com.tencent.mm.openapi.token");
        args.bundle = bundle;
        // The wrapper reports WeChat's package name, so the SDK sends the message as coming from
        // WeChat rather than from the app.
        MMessageActV2.send(new ContextWrapper(RuntimeEnvironment.getApplication()) {
            @Override
            public String getPackageName() {
                return "com.tencent.mm";
            }
        }, args);
        // The intent the SDK started is taken from the application's record and delivered to a new
        // WXEntryActivity.
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        Robolectric.buildActivity(WXEntryActivity.class, intent).setup();
    }

    @Test
    public void withoutWeChatEveryLoginScreenSaysItIsNotInstalled() {
        // No WeChat app is installed in the Robolectric environment, so each of the three login
        // screens shows the same toast.
        for (Class<? extends Activity> cls : new Class[]{LoginMobileActivity.class, LoginPwdActivity.class, LoginActivity.class}) {
            Activity screen = Robolectric.buildActivity(cls).setup().get();
            Ui.tap(screen, R.id.view_wx);
            assertEquals("您的设备未安装微信客户端，请先安装微信客户端", ShadowToast.getTextOfLatestToast());
        }
    }

    @Test
    public void aKnownWeChatAccountLogsIn() {
        LoginActivity screen = Robolectric.buildActivity(LoginActivity.class).setup().get();
        // The known code wx_zhangsan signs in as ld100001 and leads to HomeActivity.
        answer("wx_zhangsan");
        assertEquals("HomeActivity", Ui.openedName(screen));
        assertEquals("ld100001", TUILogin.getLoginUser());
    }

    @Test
    public void aNewWeChatAccountGoesToPhoneBinding() {
        LoginMobileActivity screen = Robolectric.buildActivity(LoginMobileActivity.class).setup().get();
        answer("wx_new");
        Intent bind = Ui.opened(screen);
        assertEquals("com.talteto.socialapp.ui.BindPhoneActivity", bind.getComponent().getClassName());
        // The binding screen receives the openId and the nickname the store holds for that WeChat
        // account.
        assertEquals(Store.get().wxAccounts.get(bind.getStringExtra("openId")).nickName, bind.getStringExtra("nickName"));
    }
}
