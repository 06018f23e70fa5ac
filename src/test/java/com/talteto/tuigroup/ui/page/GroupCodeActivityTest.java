/*
 * Opens the group QR screen with a GroupInfo extra. It checks that the shown image decodes back to
 * the group id and that the save button writes a readable image to external storage. It also
 * checks that a failed write is reported in a toast.
 */
package com.talteto.tuigroup.ui.page;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.Environment;
import android.widget.ImageView;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.talteto.socialapp.Session;
import com.talteto.socialapp.Ui;
import com.talteto.tuigroup.R;
import com.talteto.tuigroup.bean.GroupInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class GroupCodeActivityTest {

    @Test
    public void showsTheGroupsQrCodeAndSavesIt() throws Exception {
        Session.loginAs("13800000001");
        GroupInfo info = new GroupInfo();
        info.setId("@TGS#1LD0001");
        info.setGroupName("乐度交流群");
        GroupCodeActivity screen = Robolectric.buildActivity(GroupCodeActivity.class, new Intent().putExtra("info", info)).setup().get();
        assertEquals(Arrays.asList("群二维码", "乐度交流群", "保存到相册"), Session.texts(screen.findViewById(android.R.id.content)));
        // The bitmap is taken straight from the image view. Its ARGB pixels are copied row by row
        // (stride equal to the width) into ZXing's luminance source.
        Bitmap qr = ((BitmapDrawable) ((ImageView) screen.findViewById(R.id.img_code)).getDrawable()).getBitmap();
        int[] pixels = new int[qr.getWidth() * qr.getHeight()];
        qr.getPixels(pixels, 0, qr.getWidth(), 0, 0, qr.getWidth(), qr.getHeight());
        // decode throws when it finds no code, and the throws clause then fails the test. A wrong
        // payload fails the equality check instead.
        assertEquals("@TGS#1LD0001", new MultiFormatReader().decode(new BinaryBitmap(new HybridBinarizer(
                new RGBLuminanceSource(qr.getWidth(), qr.getHeight(), pixels)))).getText());

        Ui.tap(screen, R.id.sp_copy);
        assertEquals("复制成功，请前往相册查看", ShadowToast.getTextOfLatestToast());
        // Exactly one file with the groupCode_ prefix must exist after one save. BitmapFactory
        // returns null for a file it cannot read, so a broken image fails the width check too.
        File[] saved = Environment.getExternalStorageDirectory().listFiles((dir, name) -> name.startsWith("groupCode_"));
        assertEquals(1, saved.length);
        assertTrue(BitmapFactory.decodeFile(saved[0].getPath()).getWidth() > 0);

        // Storage that cannot be written (here a file where the folder should be) shows the failure.
        ShadowEnvironment.setExternalStorageDirectory(saved[0].toPath());
        // Only the prefix is compared because the rest of the failure toast carries the error
        // text.
        Ui.tap(screen, R.id.sp_copy);
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("保存失败："));
    }
}
