/*
 * Feeds QR images to the scanner through its album pick and checks where each decoded code leads.
 * A user code opens the copied friend profile with that chatId. A group id opens the group
 * profile, unless the group's invite check is on, in which case the scanner shows a toast and
 * finishes. A picture without a code only shows a toast. scan writes the image to a temp file,
 * builds a fresh scanner, taps the album button and answers the pick intent with the file URI.
 * opened waits for an activity started from the application context.
 */
package com.talteto.socialapp.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Looper;

import com.talteto.backend.Store;
import com.talteto.socialapp.Backend;
import com.talteto.socialapp.R;
import com.talteto.socialapp.Session;
import com.talteto.socialapp.Ui;
import com.talteto.tuicontact.bean.GroupInfo;
import com.talteto.tuicontact.ui.pages.FriendProfileActivity;
import com.talteto.tuicontact.ui.pages.FriendProfileActivityCopy;
import com.uuzuche.lib_zxing.activity.CodeUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Native graphics mode gives the bitmaps real pixels, which CodeUtils draws and the scanner
 * decodes.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ScanCodeActivityTest {

    /** Picks an album image of the given QR code text (null: a picture without a code); returns the scanner. */
    private static ScanCodeActivity scan(String code) throws IOException {
        // With null, a blank 200x200 bitmap is used so there is no code to find; otherwise a
        // 300x300 QR image of the text is generated.
        Bitmap image = code == null ? Bitmap.createBitmap(200, 200, Bitmap.Config.ARGB_8888) : CodeUtils.createImage(code, 300, 300, null);
        File file = File.createTempFile("album", ".png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            image.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        ScanCodeActivity scanner = Robolectric.buildActivity(ScanCodeActivity.class).setup().get();
        Ui.tap(scanner, R.id.img_album);
        // Idling the main looper lets the album tap start the pick intent before it is read.
        shadowOf(Looper.getMainLooper()).idle();
        Intent pick = shadowOf(scanner).getNextStartedActivity();
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        // Decoding starts from this result, so each call to scan returns after the image has been
        // delivered.
        shadowOf(scanner).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(file)));
        return scanner;
    }

    private static Intent opened() {
        // The follow-up screen may start asynchronously from the application context, so the test
        // waits until one is queued and then takes it.
        Backend.await(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    @Test
    public void albumCodesOpenAUserOrAGroupAsItsInviteCheckAllowsAndAPictureWithoutOneSaysSo() throws IOException {
        Session.loginAs("13800000002");
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        scan("ld100003");
        Intent user = opened();
        assertEquals(FriendProfileActivityCopy.class.getName(), user.getComponent().getClassName());
        assertEquals("ld100003", user.getStringExtra("chatId"));

        // The invite check is turned on while holding the store's lock; with it on, the next scan
        // must end in the closed-group toast.
        synchronized (Store.get()) {
            Store.get().im.groups.get("@TGS#1LD0001").inviteCheck = 1;
        }
        ScanCodeActivity closed = scan("@TGS#1LD0001");
        Backend.await(closed::isFinishing);
        assertEquals("扫描二维码进群功能管关闭", ShadowToast.getTextOfLatestToast());

        scan("@TGS#1LD0002");
        Intent group = opened();
        assertEquals("@TGS#1LD0002", ((GroupInfo) group.getSerializableExtra("content")).getId());
        FriendProfileActivity profile = Robolectric.buildActivity(FriendProfileActivity.class, group).setup().get();
        // The join button showing means the group's details have loaded.
        Backend.await(() -> profile.findViewById(com.talteto.tuicontact.R.id.btn_join).isShown());
        // The page heading is stripped, leaving the group's name, id, member count and join label
        // in order.
        assertEquals("周末徒步群 群ID：@TGS#1LD0002 2人 申请加入", String.join(" ", Session.texts(profile.findViewById(android.R.id.content))).replace("群资料 ", ""));
        Ui.tap(profile, com.talteto.tuicontact.R.id.btn_join);
        // A successful join raises the member count from 2 to 3 and hides the join button.
        Backend.await(() -> Ui.text(profile, com.talteto.tuicontact.R.id.tv_count).equals("3人"));
        assertEquals("已加入群聊", ShadowToast.getTextOfLatestToast());
        assertTrue(!profile.findViewById(com.talteto.tuicontact.R.id.btn_join).isShown());

        ScanCodeActivity none = scan(null);
        assertEquals("未识别到二维码，请换一张图片", ShadowToast.getTextOfLatestToast());
        // No screen is started and the scanner stays open, so another image can be picked.
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        assertTrue(!none.isFinishing());
    }
}
