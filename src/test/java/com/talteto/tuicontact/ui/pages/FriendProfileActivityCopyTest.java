/*
 * Checks the profile screen for a friend and for a stranger, and its round trip through the
 * blacklist screen. The profile is opened either with a ContactItemBean under "content" or with
 * only a "chatId", and the buttons it shows depend on whether the two are friends. Robolectric
 * does not launch the activities the profile starts. The test builds each one itself from the sent
 * intent, so changes made there reach the profile only through the backend.
 */
package com.talteto.tuicontact.ui.pages;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import androidx.recyclerview.widget.RecyclerView;

import com.talteto.backend.Store;
import com.talteto.socialapp.Backend;
import com.talteto.socialapp.Session;
import com.talteto.socialapp.Ui;
import com.talteto.tuichat.ui.page.TUIC2CChatActivity;
import com.talteto.tuicontact.R;
import com.talteto.tuicontact.bean.ContactItemBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class FriendProfileActivityCopyTest {

    /**
     * Waits for the given text because the profile fills in after setup returns. The texts awaited
     * are buttons that appear only once the friendship state is known.
     */
    private static FriendProfileActivityCopy open(Intent intent, String shows) {
        FriendProfileActivityCopy profile = Robolectric.buildActivity(FriendProfileActivityCopy.class, intent).setup().get();
        Backend.await(() -> Session.texts(profile.findViewById(R.id.friend_profile_copy)).contains(shows));
        return profile;
    }

    @Test
    public void showsAFriendStartsTheChatSetsTheRemarkDeletesAndAddsAStranger() {
        Session.loginAs("13800000001");
        FriendProfileActivityCopy profile = open(new Intent().putExtra("content", new ContactItemBean("ld100002", "李四")), "加入黑名单");
        // No remark is set yet, so the name row shows the nickname.
        assertEquals(Arrays.asList("详细资料", "李四", "ID：ld100002", "备注：未设置", "暂无签名", "发消息", "删除好友", "加入黑名单"),
                Session.texts(profile.findViewById(R.id.friend_profile_copy)));

        Ui.tap(profile, R.id.btn_chat);
        // Robolectric records started activities instead of running them, so this reads back the
        // chat intent the button sent.
        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(TUIC2CChatActivity.class.getName(), started.getComponent().getClassName());
        // The chat is opened with the friend's code as chatId and the display name as chatName.
        assertEquals("ld100002 李四 1", started.getStringExtra("chatId") + " " + started.getStringExtra("chatName") + " " + started.getIntExtra("chatType", 0));

        Ui.tap(profile, R.id.tv_remark);
        // The remark editor is built from the intent the profile just sent.
        UpRemarkActivity remark = Robolectric.buildActivity(UpRemarkActivity.class, Ui.opened(profile)).setup().get();
        // Sending an empty remark only toasts, and the editor stays open.
        Ui.tap(remark, R.id.tv_send_ms);
        assertEquals("备注名为空", ShadowToast.getTextOfLatestToast());
        assertFalse(remark.isFinishing());
        Ui.type(remark, R.id.tvRemrkNameEt, "小李");
        Ui.tap(remark, R.id.tv_send_ms);
        assertTrue(remark.isFinishing());
        // The profile shows the remark only once the backend has stored it. After that, the name
        // row shows the remark in place of the nickname.
        Backend.await(() -> Ui.text(profile, R.id.tv_remark).equals("备注：小李"));
        assertEquals("小李", Ui.text(profile, R.id.tv_name));
        assertEquals("小李", Store.get().im.friendsOf("ld100001").get("ld100002"));

        // Deleting removes the friendship from both users' maps and closes the profile.
        Ui.tap(profile, R.id.btn_delete);
        Backend.await(profile::isFinishing);
        assertFalse(Store.get().im.friendsOf("ld100001").containsKey("ld100002"));
        assertFalse(Store.get().im.friendsOf("ld100002").containsKey("ld100001"));

        // Opened by chatId after the delete, the same user shows as a stranger: there is no remark
        // row, and the add button replaces delete.
        FriendProfileActivityCopy stranger = open(new Intent().putExtra("chatId", "ld100002"), "添加到通讯录");
        assertEquals(Arrays.asList("详细资料", "李四", "ID：ld100002", "暂无签名", "发消息", "添加到通讯录", "加入黑名单"),
                Session.texts(stranger.findViewById(R.id.friend_profile_copy)));
        // The add goes through at once, and the screen swaps the delete button back in.
        Ui.tap(stranger, R.id.btn_add);
        Backend.await(() -> Session.texts(stranger.findViewById(R.id.friend_profile_copy)).contains("删除好友"));
        assertEquals("已添加为好友", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void blockingFromTheProfileOpensTheBlacklistWhoseRowsOpenTheProfileToUnblock() {
        Session.loginAs("13800000001");
        FriendProfileActivityCopy profile = open(new Intent().putExtra("chatId", "ld100003"), "加入黑名单");
        // Blocking opens the blacklist screen. Its controller is kept so the screen can be paused
        // and resumed later.
        Ui.tap(profile, R.id.btn_black);
        ActivityController<BlackListActivity> controller = Robolectric.buildActivity(BlackListActivity.class, Ui.opened(profile)).setup();
        BlackListActivity blackList = controller.get();
        RecyclerView list = blackList.findViewById(R.id.contact_member_list);
        Backend.await(() -> list.getAdapter().getItemCount() == 1);
        assertEquals(Arrays.asList("黑名单", "王五"), Session.texts(blackList.findViewById(android.R.id.content)));
        // The profile's button turns to the unblock label once the block is stored.
        Backend.await(() -> Ui.text(profile, R.id.btn_black).equals("移出黑名单"));

        // Tapping the blocked user's row opens their profile, which offers unblocking.
        list.getChildAt(0).performClick();
        FriendProfileActivityCopy again = open(Ui.opened(blackList), "移出黑名单");
        Ui.tap(again, R.id.btn_black);
        Backend.await(() -> Ui.text(again, R.id.btn_black).equals("加入黑名单"));
        // The blacklist is paused and resumed before waiting for it to empty, so its list is
        // expected to refresh on resume.
        controller.pause().resume();
        Backend.await(() -> list.getAdapter().getItemCount() == 0);
        assertTrue(Store.get().im.blockedBy("ld100001").isEmpty());
    }
}
