/*
 * Goes through four login and registration screens and both agreement links in their check-box
 * text. Each link must open the agreement screen with index 1 or 2. That screen must show the
 * matching title and load the stored content of that protocol into its web view as data.
 */
package com.talteto.socialapp.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.webkit.WebView;

import com.talteto.backend.Store;
import com.talteto.socialapp.Backend;
import com.talteto.socialapp.R;
import com.talteto.socialapp.Ui;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ProtocolActivityTest {

    @Before
    public void setUp() {
        Backend.start();
    }

    @Test
    public void everyAgreementLinkShowsItsText() {
        Class<?>[] screens = {LoginMobileActivity.class, LoginPwdActivity.class, LoginActivity.class, RegisterActivity.class};
        for (Class<?> cls : screens) {
            for (int index = 1; index <= 2; index++) {
                // A new screen is built for each link, so the intent read afterwards is the one
                // this tap started.
                Activity screen = Robolectric.buildActivity(cls.asSubclass(Activity.class)).setup().get();
                Ui.tapLink(screen, R.id.check_box, index == 1 ? "《用户协议》" : "《隐私协议》");
                Intent intent = Ui.opened(screen);
                assertEquals(index, intent.getIntExtra("index", 0));
                ProtocolActivity protocol = Robolectric.buildActivity(ProtocolActivity.class, intent).setup().get();
                assertEquals(index == 1 ? "用户协议" : "隐私协议", Ui.text(protocol, R.id.tv_title));
                WebView web = protocol.findViewById(R.id.web);
                String expected = Store.get().protocols.get(index).protocolContent;
                // The content arrives after setup, so the test waits for the first loadData call
                // before comparing.
                Backend.await(() -> shadowOf(web).getLastLoadData() != null);
                assertTrue(shadowOf(web).getLastLoadData().data.equals(expected));
            }
        }
    }
}
