/*
 * Drives the group's two review screens against the in-process store under Robolectric. One screen
 * lists invitations made by members, which the owner agrees to or refuses. The other lists join
 * requests that users send themselves. Each test logs in by phone, seeds the store while holding
 * its lock, builds the activity with the group id extra and waits on the adapter data. It then
 * taps row buttons and checks the toast, the rows left and the member's role in the store. Both
 * join-request tests go through the requests helper, so they differ only in who is logged in.
 */
package com.talteto.tuigroup.ui.page;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.talteto.backend.GroupData;
import com.talteto.backend.ImData;
import com.talteto.backend.Store;
import com.talteto.backend.User;
import com.talteto.socialapp.Backend;
import com.talteto.socialapp.Session;
import com.talteto.socialapp.Ui;
import com.talteto.tuigroup.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.List;

/** Invitations to review (GroupApplyListActivity) and join requests (GroupApplyManagerActivity). */
@RunWith(RobolectricTestRunner.class)
public class GroupApplyTest {
    private static final String GROUP = "@TGS#1LD0002";

    /**
     * Counts the adapter's data list, not the laid-out child views, so a row counts as soon as the
     * data holds it. The cast assumes the screen uses a BaseQuickAdapter.
     */
    private static List<?> rows(RecyclerView list) {
        return ((BaseQuickAdapter<?, ?>) list.getAdapter()).getData();
    }

    @Test
    public void theOwnerAgreesToOneInvitationAndRefusesAnother() {
        Session.loginAs("13800000003");
        User other;
        // The seeding runs while holding the store object's monitor, the same one the other tests
        // lock, so the new user and the invitation are added as one step.
        synchronized (Store.get()) {
            other = Store.get().createUser("13900000009", "123456", 0);
            other.nickName = "赵六";
            GroupData.Invite invite = new GroupData.Invite();
            invite.id = Store.get().nextId();
            invite.userCode = other.userCode;
            invite.inviter = "ld100001";
            Store.get().groupData(GROUP).invites.add(invite);
        }
        GroupApplyListActivity screen = Robolectric.buildActivity(GroupApplyListActivity.class,
                new Intent().putExtra("group_id", GROUP)).setup().get();
        RecyclerView list = screen.findViewById(R.id.recycle);
        // The list waits for two rows because the store already holds an invitation for ld100002.
        // That invitation comes first and the one added above comes second.
        Backend.await(() -> rows(list).size() == 2);
        assertEquals(Arrays.asList("群组审核", "李四", "账号：ld100002", "同意", "拒绝", "赵六", "账号：" + other.userCode, "同意", "拒绝"),
                Session.texts(screen.findViewById(android.R.id.content)));

        // Agreeing on ld100002's row removes it from the list and gives ld100002 role 200. It also
        // writes the group's first record, whose text names the inviter ld100001 by nickname.
        list.getChildAt(0).findViewById(R.id.agree).performClick();
        Backend.await(() -> rows(list).size() == 1);
        assertEquals("审核成功", ShadowToast.getTextOfLatestToast());
        ImData.Group g = Store.get().im.groups.get(GROUP);
        assertEquals(200, g.role("ld100002"));
        GroupData.Record record = Store.get().groupData(GROUP).records.get(0);
        assertEquals(Arrays.asList("ld100002", "张三邀请进群"), Arrays.asList(record.userCode, record.recordDesc));

        Session.texts(list);
        // Refusing the only remaining row empties the list and leaves the new user's role at 0.
        list.getChildAt(0).findViewById(R.id.reject).performClick();
        Backend.await(() -> rows(list).isEmpty());
        assertEquals("拒绝成功", ShadowToast.getTextOfLatestToast());
        assertEquals(0, g.role(other.userCode));
    }

    /**
     * Appends a join request from ld100002 to the group's IM data and opens the request screen as
     * the given phone's user. Each call adds one more request, so a test calls it once.
     */
    private static GroupApplyManagerActivity requests(String phone) {
        Session.loginAs(phone);
        synchronized (Store.get()) {
            ImData.Application request = new ImData.Application();
            request.userID = "ld100002";
            request.requestMsg = "我是李四，想一起去徒步";
            Store.get().im.groups.get(GROUP).applications.add(request);
        }
        return Robolectric.buildActivity(GroupApplyManagerActivity.class, new Intent().putExtra("group_id", GROUP)).setup().get();
    }

    @Test
    public void theOwnerAcceptsAJoinRequestAndOpensFriendRequests() {
        GroupApplyManagerActivity screen = requests("13800000003");
        RecyclerView list = screen.findViewById(R.id.group_apply_member_list);
        Backend.await(() -> rows(list).size() == 1);
        assertEquals(Arrays.asList("李四", "我是李四，想一起去徒步", "同意", "拒绝"), Session.texts(list.getChildAt(0)));
        list.getChildAt(0).findViewById(R.id.agree).performClick();
        // The test waits on the store rather than the row count, because agreeing keeps the row
        // and only swaps its two buttons for one status text.
        Backend.await(() -> Store.get().im.groups.get(GROUP).role("ld100002") == 200);
        assertEquals(Arrays.asList("李四", "我是李四，想一起去徒步", "已同意"), Session.texts(list.getChildAt(0)));
        // A request accepted here is recorded with a different text from the invitation path
        // checked in the first test.
        assertEquals("申请进群", Store.get().groupData(GROUP).records.get(0).recordDesc);

        // Opening the friend-request screen of the contact module also finishes this screen.
        Ui.tap(screen, R.id.sp_friend);
        assertEquals("com.talteto.tuicontact.ui.pages.NewFriendActivity", Ui.opened(screen).getComponent().getClassName());
        assertTrue(screen.isFinishing());
    }

    @Test
    public void aPlainMemberSeesNoJoinRequests() {
        GroupApplyManagerActivity screen = requests("13800000001");
        RecyclerView list = screen.findViewById(R.id.group_apply_member_list);
        // The test counts children, not adapter data: for a plain member the single child is the
        // empty-state view while the data stays empty. The title bar is hidden as well.
        Backend.await(() -> list.getChildCount() == 1);
        assertEquals(Arrays.asList("暂无数据"), Session.texts(list));
        assertEquals(View.GONE, screen.findViewById(R.id.group_apply_title_bar).getVisibility());
    }
}
