/*
 * Covers asking for a new group: picking friends on the start screen, then filling the application
 * form that receives the picked codes. The form checks phone, then purpose, and then submits. It
 * shows a dialog and closes once the main looper is advanced a second. The stored application is
 * read back from the Store. The second test checks that a longer query narrows the friend list.
 */
package com.talteto.tuicontact.ui.pages;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;

import androidx.recyclerview.widget.RecyclerView;

import com.talteto.backend.ContactApi;
import com.talteto.backend.Store;
import com.talteto.backend.User;
import com.talteto.socialapp.Backend;
import com.talteto.socialapp.Session;
import com.talteto.socialapp.Ui;
import com.talteto.tuicontact.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class StartGroupChatActivityTest {

    @Test
    public void picksFriendsThenAppliesWithPhoneAndPurpose() {
        Session.loginAs("13800000001");
        // The my_userId value "1" is what the stored application later carries as userId.
        StartGroupChatActivity screen = Robolectric.buildActivity(StartGroupChatActivity.class,
                new Intent().putExtra("type", 1).putExtra("my_userId", "1")).setup().get();
        RecyclerView list = screen.findViewById(R.id.contact_member_list);
        // The signed-in user has two friends to pick from.
        Backend.await(() -> list.getAdapter().getItemCount() == 2);
        // Confirming with nobody picked only toasts.
        Ui.tap(screen, R.id.sure);
        assertEquals("请选择群成员", ShadowToast.getTextOfLatestToast());
        Session.texts(list);
        list.getChildAt(0).performClick();
        list.getChildAt(1).performClick();
        // The confirm label counts the picked friends.
        assertEquals("确定(2)", Ui.text(screen, R.id.sure));
        Ui.tap(screen, R.id.sure);
        Intent apply = Ui.opened(screen);
        // The picked friends reach the form as their codes joined by commas, in list order.
        assertEquals("ld100002,ld100003", apply.getStringExtra("code"));

        CreatGroupActivity form = Robolectric.buildActivity(CreatGroupActivity.class, apply).setup().get();
        // Each empty field toasts its own prompt, phone before purpose, so the fields are filled
        // one at a time to reach submission.
        Ui.tap(form, R.id.sp_apply);
        assertEquals("请输入电话号码", ShadowToast.getTextOfLatestToast());
        Ui.type(form, R.id.phone, "13800000001");
        Ui.tap(form, R.id.sp_apply);
        assertEquals("请描述下建群用途", ShadowToast.getTextOfLatestToast());
        Ui.type(form, R.id.reason, "周末活动");
        Ui.tap(form, R.id.sp_apply);
        Backend.await(() -> ShadowDialog.getLatestDialog() != null);
        Dialog dialog = ShadowDialog.getLatestDialog();
        // The dialog's only text is the submitted message.
        assertEquals(Arrays.asList("申请已提交，请等待审核"), Session.texts(dialog.getWindow().getDecorView()));
        assertFalse(form.isFinishing());
        // Advancing the main looper's clock by one second both closes the form and dismisses the
        // dialog.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertTrue(form.isFinishing());
        assertFalse(dialog.isShowing());
        ContactApi.GroupApply kept = Store.get().groupApplies.get(0);
        // The stored record holds my_userId, the typed phone and purpose, and the joined member
        // codes.
        assertEquals("1 13800000001 周末活动 ld100002,ld100003", kept.userId + " " + kept.applyUserPhone + " " + kept.applyPurpose + " " + kept.membersCode);
    }

    @Test
    public void aLongerQueryNarrowsTheFriends() {
        Session.loginAs("13800000001");
        synchronized (Store.get()) {
            // A third friend whose name starts with the same character as 王五 makes the narrowing
            // visible.
            User friend = Store.get().createUser("13900000009", "123456", 0);
            friend.nickName = "王六";
            Store.get().im.befriend("ld100001", friend.userCode);
        }
        // Built without extras, unlike the first test.
        StartGroupChatActivity screen = Robolectric.buildActivity(StartGroupChatActivity.class).setup().get();
        RecyclerView list = screen.findViewById(R.id.contact_member_list);
        Backend.await(() -> list.getAdapter().getItemCount() == 3);
        Ui.type(screen, R.id.edt_search, "王");
        // A one-character query matches both friends, and the new friend is listed first.
        assertEquals(Arrays.asList("王六", "王五"), Session.texts(list));
        Ui.type(screen, R.id.edt_search, "王六");
        // The full name leaves only the new friend.
        assertEquals(Arrays.asList("王六"), Session.texts(list));
    }
}
