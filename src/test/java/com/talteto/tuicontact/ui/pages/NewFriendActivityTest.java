/*
 * Follows friend requests from sending to answering. ld100002 asks ld100003 through the add-screen
 * helper, and then a newly created user asks too. Signed in as the asked user, the test opens the
 * contacts tab, where the new-friends row carries a pending count. It then opens the request list,
 * refuses one request and accepts the other. The contact list and the friend maps confirm that
 * only the accepted request made a friendship.
 */
package com.talteto.tuicontact.ui.pages;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import androidx.recyclerview.widget.RecyclerView;

import com.talteto.backend.Store;
import com.talteto.backend.User;
import com.talteto.socialapp.Backend;
import com.talteto.socialapp.Session;
import com.talteto.socialapp.ui.HomeActivity;
import com.talteto.tuicontact.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.Collections;

@RunWith(RobolectricTestRunner.class)
public class NewFriendActivityTest {

    @Test
    public void theAskedUserSeesTheRequestsReadsThemAndAcceptsOrRefuses() {
        Session.loginAs("13800000002");
        AddMoreActivityTest.ask(false, "13800000003");
        User zhao;
        synchronized (Store.get()) {
            zhao = Store.get().createUser("13900000006", "123456", 1);
            // The nickname is what the request list shows for this user.
            zhao.nickName = "赵六";
        }
        // The second request is made while signed in as the new user.
        Session.switchTo("13900000006");
        AddMoreActivityTest.ask(false, "ld100003");

        Session.switchTo("13800000003");
        ActivityController<HomeActivity> controller = Robolectric.buildActivity(HomeActivity.class).setup();
        HomeActivity home = controller.get();
        home.findViewById(com.talteto.socialapp.R.id.tab_friend).performClick();
        RecyclerView contacts = home.getSupportFragmentManager().findFragmentByTag("friend").requireView().findViewById(R.id.contact_member_list);
        // Four adapter items: the new-friends row, two groups and one friend. The "2" after the
        // first row's text is the count of the two pending requests, not a row.
        Backend.await(() -> contacts.getAdapter().getItemCount() == 4);
        assertEquals(Arrays.asList("新的朋友", "2", "乐度交流群", "周末徒步群", "张三"), Session.texts(contacts));
        contacts.getChildAt(0).performClick();
        // The row click is recorded rather than run, and the request screen is built from that
        // intent.
        Intent opened = shadowOf(home).getNextStartedActivity();

        NewFriendActivity screen = Robolectric.buildActivity(NewFriendActivity.class, opened).setup().get();
        ListView list = screen.findViewById(R.id.new_friend_list);
        Backend.await(() -> list.getCount() == 2);
        // The later request, from the new user, is listed above 李四.
        assertEquals(Arrays.asList("赵六", "拒绝", "同意", "李四", "拒绝", "同意"), Session.texts(list));
        list.getChildAt(0).findViewById(R.id.btn_refuse).performClick();
        Backend.await(() -> list.getCount() == 1);
        assertEquals("已拒绝", ShadowToast.getTextOfLatestToast());
        Session.texts(list);
        list.getChildAt(0).findViewById(R.id.btn_agree).performClick();
        Backend.await(() -> list.getCount() == 0);
        assertEquals("已添加李四为好友", ShadowToast.getTextOfLatestToast());
        // With no requests left, the empty view is shown.
        assertEquals(View.VISIBLE, screen.findViewById(R.id.empty_view).getVisibility());

        // Resuming the home screen brings the contacts up to date: the count is gone and 李四
        // appears as a friend.
        controller.pause().resume();
        Backend.await(() -> contacts.getAdapter().getItemCount() == 5);
        assertEquals(Arrays.asList("新的朋友", "乐度交流群", "周末徒步群", "李四", "张三"), Session.texts(contacts));
        synchronized (Store.get()) {
            // friendsOf is keyed by user code. ld100002 now has both ld100001 and ld100003, while
            // the refused user has no friends at all.
            assertEquals("[ld100001, ld100003]", Store.get().im.friendsOf("ld100002").keySet().toString());
            assertEquals(Collections.emptyMap(), Store.get().im.friendsOf(zhao.userCode));
        }
    }
}
