/*
 * Robolectric tests of SmartAiActivity, the group token screen, opened with a GroupInfo in the
 * "info" extra. The first test checks that the stored token and the group name are shown, that
 * reset replaces the token both in Store and on screen, and that copy puts the group id and token
 * on the clipboard. The second checks that a group id the backend refuses gives the same toast on
 * load and on reset, and leaves the token field empty.
 */
package com.talteto.tuigroup.ui.page;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;

import com.talteto.backend.Store;
import com.talteto.socialapp.Backend;
import com.talteto.socialapp.Session;
import com.talteto.socialapp.Ui;
import com.talteto.tuigroup.R;
import com.talteto.tuigroup.bean.GroupInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class SmartAiActivityTest {

    @Test
    public void showsResetsAndCopiesTheGroupToken() {
        Session.loginAs("13800000001");
        GroupInfo info = new GroupInfo();
        info.setId("@TGS#1LD0001");
        info.setGroupName("乐度交流群");
        SmartAiActivity screen = Robolectric.buildActivity(SmartAiActivity.class, new Intent().putExtra("info", info)).setup().get();
        // The token is read from the store before waiting, so the await compares the field against
        // the stored value.
        String token = Store.get().groupData("@TGS#1LD0001").groupToken;
        Backend.await(() -> Ui.text(screen, R.id.edit_token).equals(token));
        assertEquals("乐度交流群", Ui.text(screen, R.id.edit_name));

        Ui.tap(screen, R.id.sp_reset);
        // Waits for the field to change, since the reset reply comes back after the tap.
        Backend.await(() -> !Ui.text(screen, R.id.edit_token).equals(token));
        String reset = Store.get().groupData("@TGS#1LD0001").groupToken;
        assertNotEquals(token, reset);
        assertEquals(reset, Ui.text(screen, R.id.edit_token));

        Ui.tap(screen, R.id.sp_copy);
        ClipboardManager clipboard = (ClipboardManager) screen.getSystemService(Context.CLIPBOARD_SERVICE);
        // The clipboard holds two lines: the group id, then the token after a newline.
        assertEquals("群ID：@TGS#1LD0001\ntoken：" + reset, clipboard.getPrimaryClip().getItemAt(0).getText().toString());
    }

    @Test
    public void aGroupThatIsGoneShowsTheRefusalOnLoadAndOnReset() {
        Session.loginAs("13800000001");
        GroupInfo info = new GroupInfo();
        info.setId("@TGS#GONE");
        SmartAiActivity screen = Robolectric.buildActivity(SmartAiActivity.class, new Intent().putExtra("info", info)).setup().get();
        Backend.await(() -> "群组不存在".equals(ShadowToast.getTextOfLatestToast()));
        // Clearing the toast from the load means the next await can only pass on the toast the
        // reset itself produces.
        ShadowToast.reset();
        Ui.tap(screen, R.id.sp_reset);
        Backend.await(() -> "群组不存在".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("", Ui.text(screen, R.id.edit_token));
    }
}
