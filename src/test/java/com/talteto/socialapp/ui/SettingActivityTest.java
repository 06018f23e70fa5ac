/*
 * Covers the settings screen in the three modes chosen by the "safe" extra: 1 is about, 2 is
 * security, and 3 holds cache clearing and logout. confirm taps a row and then the sure button of
 * the dialog it opens. assertLoggedOut checks that the screen finished into the login screen and
 * that the IM user, the UserInfo id and the stored id are all cleared. next polls a splash screen
 * until it starts its next screen, which shows where the app resumes after login and after logout.
 */
package com.talteto.socialapp.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.allen.library.SuperTextView;
import com.talteto.backend.Store;
import com.talteto.socialapp.Backend;
import com.talteto.socialapp.R;
import com.talteto.socialapp.Session;
import com.talteto.socialapp.SplashActivity;
import com.talteto.socialapp.bean.UserInfo;
import com.talteto.tuicore.bean.MyConstant;
import com.tencent.imsdk.v2.V2TIMManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class SettingActivityTest {

    private static SettingActivity open(int safe) {
        return Robolectric.buildActivity(SettingActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), SettingActivity.class).putExtra("safe", safe)).setup().get();
    }

    /** Taps the row, then "确定" in its confirm dialog. */
    private static void confirm(Activity screen, int row) {
        // Relies on the row opening a dialog, so that the latest dialog is the one holding
        // tv_sure.
        screen.findViewById(row).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_sure).performClick();
    }

    private static void assertLoggedOut(Activity screen) {
        Backend.await(screen::isFinishing);
        assertEquals(LoginMobileActivity.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
        assertNull(V2TIMManager.getInstance().getLoginUser());
        assertNull(UserInfo.getInstance().getUserId());
        // The stored id reads back as an empty string, not null.
        assertEquals("", MyConstant.getMyUserId(screen));
    }

    @Test
    public void settingsClearTheCacheThenLogOut() throws Exception {
        Session.loginAs("13800000001");
        // 2048 bytes under the cache's glide folder are what the screen shows as 2.00KB (2048 /
        // 1024 = 2.00).
        File cached = new File(RuntimeEnvironment.getApplication().getCacheDir(), "glide/a.bin");
        cached.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(cached)) {
            out.write(new byte[2048]);
        }
        SettingActivity screen = open(3);
        SuperTextView size = screen.findViewById(R.id.sp_2);
        assertEquals("2.00KB", size.getRightString());
        screen.findViewById(R.id.sp_2).performClick();
        assertEquals("是否清除缓存2.00KB", ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.tv_content)).getText().toString());
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_sure).performClick();
        // Confirming opens a second dialog that reports progress.
        Dialog clearing = ShadowDialog.getLatestDialog();
        TextView state = clearing.findViewById(R.id.tv_clear);
        assertEquals("清理中~~~", state.getText().toString());
        // The file is already deleted while the text still reads "clearing"; the success text
        // comes from delayed posts.
        assertFalse(cached.exists());
        // Four seconds of looper time bring the success text and reset the size label to 0K.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
        assertEquals("清理成功", state.getText().toString());
        assertEquals("0K", size.getRightString());
        // One more second and the progress dialog closes itself.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertFalse(clearing.isShowing());

        confirm(screen, R.id.tv_logout);
        assertLoggedOut(screen);
    }

    @Test
    public void aboutOpensTheAgreementsAndSecurityResetsThePasswordOrDeletesTheAccount() {
        Session.loginAs("13800000001");
        SettingActivity about = open(1);
        assertEquals("关于我们", ((TextView) about.findViewById(R.id.tv_title)).getText().toString());
        // sp_4 and sp_5 open the protocol screen with index 2 and then index 1, which is what 2 -
        // i checks.
        int[] rows = {R.id.sp_4, R.id.sp_5};
        for (int i = 0; i < 2; i++) {
            about.findViewById(rows[i]).performClick();
            Intent agreement = shadowOf(about).getNextStartedActivity();
            assertEquals(ProtocolActivity.class.getName(), agreement.getComponent().getClassName());
            assertEquals(2 - i, agreement.getIntExtra("index", 0));
        }

        SettingActivity security = open(2);
        security.findViewById(R.id.sp_1).performClick();
        Intent reset = shadowOf(security).getNextStartedActivity();
        assertEquals(ResetPwdActivity.class.getName(), reset.getComponent().getClassName());
        assertEquals(1, reset.getIntExtra("index", 0));
        // Deleting the account logs out the same way and also removes the user from the store.
        confirm(security, R.id.sp_3);
        assertLoggedOut(security);
        assertNull(Store.get().userByPhone("13800000001"));
    }

    @Test
    public void afterLogoutTheAppStartsAtTheLoginScreen() {
        Session.loginAs("13800000001");
        // While logged in, the splash goes to the home screen.
        assertTrue(next(Robolectric.buildActivity(SplashActivity.class).setup().get()).endsWith(".HomeActivity"));
        SettingActivity screen = open(3);
        confirm(screen, R.id.tv_logout);
        Backend.await(screen::isFinishing);
        assertEquals(LoginMobileActivity.class.getName(), next(Robolectric.buildActivity(SplashActivity.class).setup().get()));
    }

    /** The screen the splash opens. */
    private static String next(SplashActivity splash) {
        // A one-element array lets the lambda keep the name between polls.
        String[] name = {null};
        Backend.await(() -> {
            // Each poll advances the looper by 200 ms so that the splash's delayed start can fire.
            // getNextStartedActivity consumes the intent, so the first name found is kept.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
            Intent next = shadowOf(splash).getNextStartedActivity();
            name[0] = next == null ? name[0] : next.getComponent().getClassName();
            return name[0] != null;
        });
        return name[0];
    }
}
