/*
 * Edits the logged-in user's profile screen row by row and checks each change both on the
 * server-side user and in the app. Each change is checked on the screen's reloaded profile, in
 * UserInfo, in the name dialog and on the home screen's mine tab. edit opens a row's dialog,
 * enters text and confirms. For a non-empty edit it waits for the success toast and for the
 * reloaded profile, read by reflection in loaded, to hold the new value, because the next edit
 * sends its fields from that profile. The sex is saved through its own button, and the avatar goes
 * through the photo picker and an upload.
 */
package com.talteto.socialapp.ui;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.view.ViewGroup;
import android.os.Environment;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import cn.bingoogolapple.photopicker.activity.BGAPhotoPickerActivity;

import com.allen.library.SuperTextView;
import com.talteto.backend.Store;
import com.talteto.backend.User;
import com.talteto.socialapp.Backend;
import com.talteto.socialapp.R;
import com.talteto.socialapp.Session;
import com.talteto.socialapp.bean.LoginUserInfoBean;
import com.talteto.socialapp.bean.UserInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.util.function.Function;

@RunWith(RobolectricTestRunner.class)
public class UserInfoActivityTest {
    private UserInfoActivity screen;

    /**
     * Edits a row through its dialog; a saved edit is waited for until the profile that the screen
     * reloads holds it (the next edit sends the fields from that profile).
     */
    private void edit(int row, String text, Function<LoginUserInfoBean, String> field) {
        // Clears earlier toasts so that an old success toast cannot satisfy the wait below.
        ShadowToast.reset();
        screen.findViewById(row).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.tv_content)).setText(text);
        dialog.findViewById(R.id.tv_sure).performClick();
        // An empty entry only produces a local toast, so there is nothing to wait for and the
        // field function may be null.
        if (!text.isEmpty()) {
            Backend.await(() -> "更新数据成功".equals(ShadowToast.getTextOfLatestToast()) && text.equals(field.apply(loaded())));
        }
    }

    private LoginUserInfoBean loaded() {
        try {
            // Reads the screen's private userInfoBean, which holds the profile it last loaded.
            Field profile = UserInfoActivity.class.getDeclaredField("userInfoBean");
            profile.setAccessible(true);
            return (LoginUserInfoBean) profile.get(screen);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    @Test
    public void editsNameAddressSignatureSexAndAvatarOnTheServerAndTheMineTab() throws Exception {
        User me = Session.loginAs("13800000001");
        screen = Robolectric.buildActivity(UserInfoActivity.class).setup().get();
        SuperTextView name = screen.findViewById(R.id.sp_1);
        // Waits until the initial profile has loaded into the name row.
        Backend.await(() -> name.getRightString().equals("张三"));

        edit(R.id.sp_1, "", null);
        assertEquals("请输入需要修改的昵称", ShadowToast.getTextOfLatestToast());
        edit(R.id.sp_1, "张三丰", LoginUserInfoBean::getNickName);
        assertEquals("张三丰", UserInfo.getInstance().getName());
        screen.findViewById(R.id.sp_4).performClick();
        // The dialog behind sp_4 shows the name that was just saved.
        assertEquals("张三丰", ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.tv_name)).getText().toString());
        edit(R.id.sp_3, "北京", LoginUserInfoBean::getAddress);
        edit(R.id.sp_7, "天天向上", LoginUserInfoBean::getSign);
        assertEquals("天天向上", me.sign);
        // check2 picks the second sex option, and sp_modify saves it, which shows up as sex 2 on
        // the stored user.
        screen.findViewById(R.id.check2).performClick();
        screen.findViewById(R.id.sp_modify).performClick();
        Backend.await(() -> me.sex == 2);
        // The earlier nickname and address survive the sex update because it sends the fields from
        // the reloaded profile.
        assertEquals("张三丰", me.nickName);
        assertEquals("北京", me.address);

        File pictures = screen.getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        pictures.mkdirs();
        // Copies the store's avatar_2.png bytes into the app's pictures folder so that the picker
        // has an image to list.
        try (FileOutputStream out = new FileOutputStream(new File(pictures, "me.png"))) {
            out.write(Store.get().files.get("avatar_2.png").bytes);
        }
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE);
        ((SuperTextView) screen.findViewById(R.id.sp_0)).getRightIconIV().performClick();
        // The picker may start a little after the tap, once the permissions are checked, so the
        // test waits for the request to be queued.
        Backend.await(() -> shadowOf(screen).peekNextStartedActivityForResult() != null);
        Intent pick = shadowOf(screen).getNextStartedActivityForResult().intent;
        BGAPhotoPickerActivity picker = Robolectric.buildActivity(BGAPhotoPickerActivity.class, pick).setup().get();
        // The picker's photo list is the second child of the first child of its content view.
        ListView photos = (ListView) ((ViewGroup) ((ViewGroup) picker.findViewById(android.R.id.content)).getChildAt(0)).getChildAt(1);
        photos.performItemClick(null, 0, 0);
        shadowOf(screen).receiveResult(pick, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
        // The upload is stored under a path containing /files/up_, and UserInfo must show the same
        // URL as the stored user.
        Backend.await(() -> me.headImg.contains("/files/up_") && UserInfo.getInstance().getAvatar().equals(me.headImg));

        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        home.findViewById(R.id.tab_mine).performClick();
        TextView mine = home.findViewById(R.id.tv_name);
        // A freshly built home screen shows the new name on its mine tab.
        Backend.await(() -> mine.getText().toString().equals("张三丰"));
    }
}
