/*
 * Drives the registration screen under Robolectric against the in-process backend, which setUp
 * starts before each test along with a fresh screen. pickAvatar must run before a registration can
 * go through, because the screen's first check is for an avatar. fill then supplies the text
 * fields. The happy path types the SMS code the backend recorded for PHONE, ticks the agreement
 * box and taps register. It ends with the home screen opened, a stored user holding the nickname
 * and an uploaded avatar URL, and both the IM login and the UserInfo singleton set.
 */
package com.talteto.socialapp.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Environment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.talteto.backend.Store;
import com.talteto.backend.User;
import com.talteto.socialapp.Backend;
import com.talteto.socialapp.R;
import com.talteto.socialapp.Ui;
import com.talteto.socialapp.bean.UserInfo;
import com.talteto.tuicore.TUILogin;

import cn.bingoogolapple.photopicker.activity.BGAPhotoPickerActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;

@RunWith(RobolectricTestRunner.class)
public class RegisterActivityTest {
    /**
     * Typed into the form, and also the key used to read back the sent SMS code and the created
     * user.
     */
    private static final String PHONE = "13900000009";
    private RegisterActivity screen;

    @Before
    public void setUp() {
        // Started before the activity is built, so the backend is already running when the screen
        // first exists.
        Backend.start();
        screen = Robolectric.buildActivity(RegisterActivity.class).setup().get();
    }

    /**
     * The invite code is fixed, but the two passwords are arguments so that a test can make them
     * differ.
     */
    private void fill(String pwd, String pwdAgain) {
        Ui.type(screen, R.id.edit_nickName, "小明");
        Ui.type(screen, R.id.edit_phone, PHONE);
        Ui.type(screen, R.id.edit_invite, "LD8888");
        Ui.type(screen, R.id.edit_pwd, pwd);
        Ui.type(screen, R.id.edit_pwd_re, pwdAgain);
    }

    /** Picks the avatar: permission, then the photo picker, then the upload. */
    private void pickAvatar() throws Exception {
        // Granted up front so that the tap on the logo leads to the picker rather than to a
        // permission request.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE);
        // An 8x8 PNG written to the picker's take-photo folder gives the picker an image to list,
        // which the click at position 0 then selects.
        File dir = new File(Environment.getExternalStorageDirectory(), "BGAPhotoPickerTakePhoto");
        dir.mkdirs();
        try (FileOutputStream out = new FileOutputStream(new File(dir, "me.png"))) {
            Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        Ui.tap(screen, R.id.img_logo);
        // The same intent is handed back with the picker's result, so the screen can match the
        // result to its request.
        Intent pick = Ui.opened(screen);
        BGAPhotoPickerActivity picker = Robolectric.buildActivity(BGAPhotoPickerActivity.class, pick).setup().get();
        // The picker's list has no id to look up here, so it is found by walking the view tree.
        ListView list = find(picker.getWindow().getDecorView());
        list.performItemClick(list, 0, 0);
        shadowOf(screen).receiveResult(pick, Activity.RESULT_OK, shadowOf(picker).getResultIntent());
        // The upload runs in the background; waiting until the store holds at least one file means
        // later steps see the avatar as set.
        Backend.await(() -> Store.get().files.size() > 0);
    }

    /**
     * Depth-first search that returns the first ListView in child order, or null if there is none.
     * The loop condition rechecks the ViewGroup type, so a leaf view skips the loop entirely.
     */
    private static ListView find(View view) {
        if (view instanceof ListView) {
            return (ListView) view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            ListView found = find(((ViewGroup) view).getChildAt(i));
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    @Test
    public void registerWithAvatarLogsInAndSavesTheProfile() throws Exception {
        pickAvatar();
        fill("abc123", "abc123");
        Ui.tap(screen, R.id.sp_code);
        // The SMS code is sent asynchronously, so the test waits until the backend has recorded
        // one for PHONE before typing it.
        Backend.await(() -> Backend.smsCode(PHONE) != null);
        Ui.type(screen, R.id.edit_code, Backend.smsCode(PHONE));
        Ui.tap(screen, R.id.sp_login);
        // Without the agreement box ticked, the register tap only shows this toast; the second tap
        // after ticking is the one that proceeds.
        assertEquals("请先同意用户协议以及隐私协议", ShadowToast.getTextOfLatestToast());
        Ui.tick(screen, R.id.check_box);
        Ui.tap(screen, R.id.sp_login);

        assertEquals("HomeActivity", Ui.openedName(screen));
        User user = Store.get().userByPhone(PHONE);
        assertEquals("小明", user.nickName);
        // The saved avatar must lie under the files path of the base API given by the system
        // property, which shows that the uploaded file's URL was stored.
        assertTrue(user.headImg.startsWith(System.getProperty("socialapp.baseApi") + "files/"));
        // The IM login has to use the user code that the store assigned at registration.
        assertEquals(user.userCode, TUILogin.getLoginUser());
        assertEquals("小明", UserInfo.getInstance().getName());
    }

    @Test
    public void everyFieldIsNeededAndThePasswordsMustMatch() throws Exception {
        Ui.tap(screen, R.id.sp_login);
        // On an empty form, the avatar is the first thing checked.
        assertEquals("请先上传头像", ShadowToast.getTextOfLatestToast());
        pickAvatar();
        // The tap is repeated inside the wait until the nickname toast appears, which means the
        // avatar check has started to pass after the upload.
        Backend.await(() -> {
            Ui.tap(screen, R.id.sp_login);
            return "请输入昵称".equals(ShadowToast.getTextOfLatestToast());
        });
        fill("abc123", "abc124");
        // A made-up code is enough here, because the toast expected next is the password mismatch.
        Ui.type(screen, R.id.edit_code, "123456");
        Ui.tap(screen, R.id.sp_login);
        assertEquals("两次输入密码不一致", ShadowToast.getTextOfLatestToast());
        // The chat service refuses the profile (here: no IM login): the screen says so.
        screen.updateSuccess("小明", "");
        // The failure toast carries the reason string reported by the chat service.
        Backend.await(() -> "设置资料失败，失败原因：not logged in".equals(ShadowToast.getTextOfLatestToast()));
        Ui.tap(screen, R.id.icon_back);
        assertTrue(screen.isFinishing());
    }
}
