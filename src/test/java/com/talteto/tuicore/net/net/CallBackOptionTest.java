/*
 * Drives requests made through CallBackOption from the SMS-login screen against a local backend
 * started before each test. A successful answer reaches the screen's callback. A business error
 * has its server message toasted and the callback skipped. A network failure is produced by
 * pointing the base address at a port with no listener.
 */
package com.talteto.tuicore.net.net;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;

import android.widget.EditText;
import android.widget.TextView;

import com.talteto.socialapp.Backend;
import com.talteto.socialapp.R;
import com.talteto.socialapp.ui.LoginMobileActivity;
import com.talteto.socialapp.utils.event.LiveBus;
import com.talteto.socialapp.utils.event.WxEvent;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.net.ServerSocket;

/**
 * The app's requests through CallBackOption, as the SMS-login screen makes them.
 */
@RunWith(RobolectricTestRunner.class)
public class CallBackOptionTest {
    /**
     * Rebuilt in setUp, so each test starts from a fresh login screen.
     */
    private LoginMobileActivity screen;

    @Before
    public void setUp() {
        // The backend is started before the screen is built.
        Backend.start();
        screen = Robolectric.buildActivity(LoginMobileActivity.class).setup().get();
    }

    private void askCode(String phone) {
        ((EditText) screen.findViewById(R.id.edit_phone)).setText(phone);
        screen.findViewById(R.id.sp_code).performClick();
    }

    @Test
    public void successDeliversDataToTheScreen() {
        askCode("13800000002");
        Backend.await(() -> ShadowToast.showedToast("验证码获取成功，请注意查收"));
        assertNotNull(Backend.smsCode("13800000002"));
        // On success the code button is disabled.
        assertFalse(screen.findViewById(R.id.sp_code).isEnabled());
    }

    @Test
    public void businessErrorShowsTheServersMessageAndSkipsTheCallback() {
        askCode("123");
        // The toast is shown where the answer is read, before the callback would be handed it.
        Backend.await(() -> "请输入正确的手机号码".equals(ShadowToast.getTextOfLatestToast()));
        // The button keeps its original label because the callback never ran.
        assertEquals("获取验证码", ((TextView) screen.findViewById(R.id.sp_code)).getText().toString());
    }

    @Test
    public void noServerShowsTheNetworkError() throws Exception {
        String base = System.getProperty("socialapp.baseApi");
        // Port 0 picks a free port. Closing the socket straight away leaves that port with no
        // listener, so connections to it are refused.
        try (ServerSocket closed = new ServerSocket(0)) {
            System.setProperty("socialapp.baseApi", "http://127.0.0.1:" + closed.getLocalPort() + "/letu/");
        }
        try {
            // Here the request is triggered by posting a WxEvent on the "wx_login" channel rather
            // than by the code button.
            LiveBus.getInstance().with("wx_login", WxEvent.class).postValue(new WxEvent(true, "wx_zhangsan"));
            Backend.await(() -> ShadowToast.showedToast("网络异常"));
        } finally {
            // The saved base address is restored so later tests reach the started backend.
            System.setProperty("socialapp.baseApi", base);
        }
    }
}
