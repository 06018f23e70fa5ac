/*
 * Drives the home screen's mine tab for one seeded user in a single long test. It keeps the
 * ActivityController so pause and resume can be replayed. It checks the profile texts and that
 * store edits show after the next resume. It checks that the QR dialog encodes the account and
 * saves its image on a long press, that the phone row starts a dial intent, and that each entry
 * starts its screen with the expected extras. A last pass clears the pay password and checks where
 * sp_0 then leads.
 */
package com.talteto.socialapp.ui.fragment;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.allen.library.SuperTextView;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.talteto.backend.Store;
import com.talteto.backend.User;
import com.talteto.socialapp.Backend;
import com.talteto.socialapp.R;
import com.talteto.socialapp.Session;
import com.talteto.socialapp.ui.ConnectActivity;
import com.talteto.socialapp.ui.CreateAliActivity;
import com.talteto.socialapp.ui.DownLoadActivity;
import com.talteto.socialapp.ui.HomeActivity;
import com.talteto.socialapp.ui.MineRedPackageActivity;
import com.talteto.socialapp.ui.ModifyPrivactivity;
import com.talteto.socialapp.ui.SettingActivity;
import com.talteto.socialapp.ui.UserInfoActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
public class MineFragmentTest {

    @Test
    public void showsTheProfileEachResumeTheQrCodeThePhoneAndOpensEachEntry() throws Exception {
        // The returned User is the backend's live record and is changed in place below.
        User me = Session.loginAs("13800000001");
        ActivityController<HomeActivity> controller = Robolectric.buildActivity(HomeActivity.class).setup();
        HomeActivity home = controller.get();
        // Clicking the bottom tab creates the fragment under tag "mine".
        home.findViewById(R.id.tab_mine).performClick();
        View tab = home.getSupportFragmentManager().findFragmentByTag("mine").requireView();
        TextView name = tab.findViewById(R.id.tv_name);
        // Waits for both the name and the phone row's right text, which may arrive separately.
        Backend.await(() -> name.getText().length() > 0 && ((SuperTextView) tab.findViewById(R.id.sp_2)).getRightString().length() > 0);
        assertEquals("张三", name.getText().toString());
        assertEquals("乐度号：ld100001", ((TextView) tab.findViewById(R.id.tv_account)).getText().toString());
        assertEquals("手机号:13800000001", ((TextView) tab.findViewById(R.id.tv_mobile)).getText().toString());
        // Field edits on store data are made while holding the store's monitor, like the other
        // direct edits in these tests.
        synchronized (Store.get()) {
            me.nickName = "张三丰";
        }
        // Pausing and resuming makes the fragment fetch the profile again, and the changed name
        // proves the reload ran.
        controller.pause().resume();
        Backend.await(() -> name.getText().toString().equals("张三丰"));

        tab.findViewById(R.id.img_code).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        ImageView code = dialog.findViewById(R.id.igm_code);
        // The QR image is read back as pixels and decoded with ZXing to check that it encodes the
        // account id.
        Bitmap qr = ((BitmapDrawable) code.getDrawable()).getBitmap();
        int[] pixels = new int[qr.getWidth() * qr.getHeight()];
        qr.getPixels(pixels, 0, qr.getWidth(), 0, 0, qr.getWidth(), qr.getHeight());
        assertEquals("ld100001", new MultiFormatReader().decode(new BinaryBitmap(new HybridBinarizer(
                new RGBLuminanceSource(qr.getWidth(), qr.getHeight(), pixels)))).getText());
        Session.texts(code);
        // Records whether /sdcard existed, so cleanup removes it only if the save created it.
        boolean hadSdcard = new File("/sdcard").exists();
        code.performLongClick();
        assertEquals("保存成功，请前往相册查看", ShadowToast.getTextOfLatestToast());
        // Exactly one file starting with userCode_ is expected. It is deleted so a later run again
        // finds exactly one.
        File[] saved = new File("/sdcard").listFiles((dir, file) -> file.startsWith("userCode_"));
        assertEquals(1, saved.length);
        saved[0].delete();
        if (!hadSdcard) {
            new File("/sdcard").delete();
        }
        dialog.dismiss();

        tab.findViewById(R.id.sp_2).performClick();
        Intent dial = shadowOf(home).getNextStartedActivity();
        // The phone row starts ACTION_DIAL with the number as a tel URI, not a direct call.
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:400-800-8888", dial.getDataString());

        // Three parallel arrays: clicking entries[i] must start screens[i] with extra safe equal
        // to safe[i]. For example, sp_3 opens SettingActivity with safe 2, while sp_5 and sp_7
        // open it with 1 and 3.
        int[] entries = {R.id.sp_0, R.id.sp_1, R.id.sp_8, R.id.sp_3, R.id.sp_4, R.id.sp_5, R.id.sp_7, R.id.view_info};
        Class<?>[] screens = {MineRedPackageActivity.class, DownLoadActivity.class, ConnectActivity.class, SettingActivity.class,
                ModifyPrivactivity.class, SettingActivity.class, SettingActivity.class, UserInfoActivity.class};
        int[] safe = {0, 0, 0, 2, 0, 1, 3, 0};
        for (int i = 0; i < entries.length; i++) {
            tab.findViewById(entries[i]).performClick();
            Intent next = shadowOf(home).getNextStartedActivity();
            assertEquals(screens[i].getName(), next.getComponent().getClassName());
            // A missing safe extra reads as 0, so a 0 here also passes when the extra is absent.
            assertEquals(safe[i], next.getIntExtra("safe", 0));
            // With a default of true, only ConnectActivity must carry send set to false. The
            // others pass with send absent or true.
            assertEquals(screens[i] != ConnectActivity.class, next.getBooleanExtra("send", true));
        }

        synchronized (Store.get()) {
            // The empty pay password changes where sp_0 leads. The nickname is put back so the
            // name wait below shows the reload finished.
            me.payPassword = "";
            me.nickName = "张三";
        }
        controller.pause().resume();
        Backend.await(() -> name.getText().toString().equals("张三"));
        // With no pay password, sp_0 opens CreateAliActivity with userId "1" and type 4 instead of
        // MineRedPackageActivity, and shows a toast.
        tab.findViewById(R.id.sp_0).performClick();
        Intent setPwd = shadowOf(home).getNextStartedActivity();
        assertEquals(CreateAliActivity.class.getName(), setPwd.getComponent().getClassName());
        assertEquals("1", setPwd.getStringExtra("userId"));
        assertEquals(4, setPwd.getIntExtra("type", 0));
        assertEquals("请先设置支付密码", ShadowToast.getTextOfLatestToast());
    }
}
