/*
 * Checks the group row in the home screen's conversation list. A group with an empty faceUrl gets
 * an avatar drawn from its members. The last-message preview names the sender before the text, or
 * before a short word when the message is an image. Messages go straight into the backend's im
 * store before the home screen is built, and the group's row is expected at the top.
 */
package com.talteto.tuiconversation.ui.page;

import static org.junit.Assert.assertEquals;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.talteto.backend.Store;
import com.talteto.socialapp.Backend;
import com.talteto.socialapp.Session;
import com.talteto.socialapp.ui.HomeActivity;
import com.talteto.tuiconversation.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/**
 * Native graphics mode gives the drawn bitmap real pixels for getPixel to read.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class TUIConversationFragmentTest {

    @Test
    public void aGroupWithoutAFaceShowsItsMembersAvatars() {
        Session.loginAs("13800000001");
        // An empty faceUrl is what makes the row compose an avatar from members.
        Store.get().im.groups.get("@TGS#1LD0002").faceUrl = "";
        Store.get().im.send("ld100003", null, "@TGS#1LD0002", "周六爬山");
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        RecyclerView rows = home.findViewById(R.id.conversation_list);
        // The wait also requires a BitmapDrawable, because the composed avatar may not be ready
        // when the preview text is.
        Backend.await(() -> rows.getChildCount() > 0 && Session.texts(rows.getChildAt(0)).contains("王五：周六爬山")
                && ((ImageView) rows.getChildAt(0).findViewById(R.id.conversation_icon)).getDrawable() instanceof BitmapDrawable);
        Bitmap icon = ((BitmapDrawable) ((ImageView) rows.getChildAt(0).findViewById(R.id.conversation_icon)).getDrawable()).getBitmap();
        // owner 王五 first, then 张三, in a 2x2 grid
        assertEquals(0xFF81C784, icon.getPixel(24, 24));
        assertEquals(0xFFE57373, icon.getPixel(72, 24));
        // With only two members the bottom-left cell stays empty, so that pixel is fully
        // transparent.
        assertEquals(0, icon.getPixel(24, 72));
    }

    @Test
    public void aRowShowsAShortWordForAnImageSentLast() {
        Session.loginAs("13800000001");
        // The image is built by putPng. The preview shows the short image word after the sender,
        // with no file name.
        Store.get().im.send("ld100003", null, "@TGS#1LD0002", m -> m.image = Store.get().putPng("hill.png", 0x26A69A, 32, 32));
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        RecyclerView rows = home.findViewById(R.id.conversation_list);
        Backend.await(() -> rows.getChildCount() > 0 && Session.texts(rows.getChildAt(0)).contains("王五：[图片]"));
    }
}
