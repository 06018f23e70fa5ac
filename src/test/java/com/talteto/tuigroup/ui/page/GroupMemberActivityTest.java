/*
 * Tests the member list of the two-member group GROUP: adding friends through the contact module's
 * picker and, for the owner only, removing members. The owner's adds take effect at once, while a
 * plain member's adds become invitations for the owner to review. open logs in and waits for a
 * given row count, and pickFriends runs the picker and returns its result to the member screen.
 * Each test then checks toasts and roles, records and invitations in the store.
 */
package com.talteto.tuigroup.ui.page;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.talteto.backend.GroupData;
import com.talteto.backend.ImData;
import com.talteto.backend.Store;
import com.talteto.backend.User;
import com.talteto.socialapp.Backend;
import com.talteto.socialapp.Session;
import com.talteto.socialapp.Ui;
import com.talteto.tuicontact.ui.pages.SearchPpActivity;
import com.talteto.tuigroup.R;
import com.talteto.tuigroup.bean.GroupInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class GroupMemberActivityTest {
    private static final String GROUP = "@TGS#1LD0002";

    /**
     * rows is the number of child views to wait for, and it includes any view besides member rows.
     */
    private static GroupMemberActivity open(String phone, int rows) {
        Session.loginAs(phone);
        GroupInfo info = new GroupInfo();
        info.setId(GROUP);
        GroupMemberActivity screen = Robolectric.buildActivity(GroupMemberActivity.class,
                new Intent().putExtra("groupInfo", info)).setup().get();
        RecyclerView list = screen.findViewById(R.id.group_member_list);
        Backend.await(() -> list.getChildCount() == rows);
        return screen;
    }

    /** Picks these friends in the friend picker that "添加成员" opens. */
    private static void pickFriends(GroupMemberActivity screen, String... names) {
        Ui.tap(screen, R.id.group_member_add);
        Intent pick = Ui.opened(screen);
        assertTrue(pick.getBooleanExtra("isAdd", false));
        SearchPpActivity picker = Robolectric.buildActivity(SearchPpActivity.class, pick).setup().get();
        RecyclerView rows = picker.findViewById(com.talteto.tuicontact.R.id.group_create_member_list);
        Backend.await(() -> Session.texts(rows).containsAll(Arrays.asList(names)));
        // Each name's index in the list's texts is used as the child index. This holds only while
        // every picker row shows exactly one text.
        for (String name : names) rows.getChildAt(Session.texts(rows).indexOf(name)).performClick();
        Ui.tapTitleRight(picker, com.talteto.tuicontact.R.id.group_create_title_bar);
        // Feeding the picker's result back is what makes the member screen send the add or
        // invitation request.
        shadowOf(screen).receiveResult(pick, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
    }

    @Test
    public void theOwnerAddsAFriendAndRemovesAMember() {
        GroupMemberActivity screen = open("13800000003", 2);
        // The befriending is done after the screen opens, before the picker loads its friends, and
        // it makes ld100002 pickable.
        Store.get().im.befriend("ld100003", "ld100002");
        RecyclerView list = screen.findViewById(R.id.group_member_list);
        assertEquals(Arrays.asList("群成员(2)", "王五", "群主", "张三", "添加成员", "移除成员"), Session.texts(screen.findViewById(android.R.id.content)));

        pickFriends(screen, "李四");
        Backend.await(() -> list.getChildCount() == 3);
        assertEquals("添加成功", ShadowToast.getTextOfLatestToast());
        assertEquals(Arrays.asList("李四"), Session.texts(list.getChildAt(2)));

        Ui.tap(screen, R.id.group_member_delete);
        // Delete mode lists only the two non-owner members, under a remove title.
        assertEquals(Arrays.asList("移除成员", "移除", "张三", "李四"), Session.texts(screen.findViewById(android.R.id.content)));
        // Child 0 is ld100001, the member removed after the confirm dialog.
        list.getChildAt(0).performClick();
        Ui.tapTitleRight(screen, R.id.group_member_title_bar);
        ShadowDialog.getLatestDialog().findViewById(R.id.txSure).performClick();
        // The check uses the adapter's item count because the list keeps the removed member's view
        // until it is laid out again.
        Backend.await(() -> "移除成功".equals(ShadowToast.getTextOfLatestToast()) && list.getAdapter().getItemCount() == 2);
        ImData.Group g = Store.get().im.groups.get(GROUP);
        assertEquals(0, g.role("ld100001"));
        assertEquals(200, g.role("ld100002"));
        // The removal is the group's second record, after the one written for the add.
        GroupData.Record last = Store.get().groupData(GROUP).records.get(1);
        assertEquals(Arrays.asList("ld100001", "被王五移出群聊"), Arrays.asList(last.userCode, last.recordDesc));
    }

    @Test
    public void aPlainMemberCannotRemoveAndTheirAddsWaitForTheOwnersReview() {
        GroupMemberActivity screen = open("13800000001", 2);
        assertEquals(View.GONE, screen.findViewById(R.id.group_member_delete).getVisibility());
        User friend;
        synchronized (Store.get()) {
            // A new user is created and befriended under the store lock, so the picker can list
            // it.
            friend = Store.get().createUser("13900000009", "123456", 0);
            friend.nickName = "赵六";
            Store.get().im.befriend("ld100001", friend.userCode);
        }
        pickFriends(screen, "赵六");
        Backend.await(() -> "已邀请，等待群主审核".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(0, Store.get().im.groups.get(GROUP).role(friend.userCode));
        // Index 1 because the group already holds an invitation for ld100002, the one the review
        // test also finds. The new invitation follows it and names ld100001 as inviter.
        GroupData.Invite invite = Store.get().groupData(GROUP).invites.get(1);
        assertEquals(Arrays.asList(friend.userCode, "ld100001"), Arrays.asList(invite.userCode, invite.inviter));
    }

    @Test
    public void anAddWithNoNewFriendTickedSendsNothing() {
        GroupMemberActivity screen = open("13800000003", 2);
        Store.get().im.befriend("ld100003", "ld100002");
        RecyclerView list = screen.findViewById(R.id.group_member_list);
        // 张三 is a member: the picker's row is locked and stays ticked.
        pickFriends(screen, "张三");
        pickFriends(screen, "李四");
        Backend.await(() -> list.getChildCount() == 3 && "添加成功".equals(ShadowToast.getTextOfLatestToast()));
        // Only one toast appears in total, from the second pick, so the first pick (an existing
        // member only) sent no request.
        assertEquals(1, ShadowToast.shownToastCount());
    }
}
