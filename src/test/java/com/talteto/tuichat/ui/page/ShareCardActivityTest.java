/*
 * Tests for sharing contact cards in a one-to-one chat and opening them. The first test picks a
 * friend on the share screen, checks the empty-pick toast, sends the card, and checks the stored
 * message data and the profile the card opens. The second test seeds a card sent by another user
 * and checks that it renders and opens the card's user as not a friend. openCard taps the card,
 * waits for the profile screen to show the name and the expected entry, and returns the
 * ContactItemBean passed in the intent.
 */
package com.talteto.tuichat.ui.page;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.talteto.backend.ImData;
import com.talteto.backend.Store;
import com.talteto.socialapp.Backend;
import com.talteto.socialapp.Session;
import com.talteto.tuichat.R;
import com.talteto.tuicontact.bean.ContactItemBean;
import com.talteto.tuicontact.ui.pages.FriendProfileActivityCopy;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class ShareCardActivityTest {

    @After
    public void tearDown() {
        // Runs after each test so that no chat screen from one test is still open when the next
        // one starts.
        Chat.closeAll();
    }

    /** Taps the card with the name in the chat; the profile screen started for it, once it shows them and the entry. */
    private static ContactItemBean openCard(Activity chat, String name, String entry) {
        Chat.row(chat, name).findViewById(R.id.msg_content_fl).performClick();
        // The intent is peeked and not removed, so it is still readable for its "content" extra
        // once the profile screen is up.
        Backend.await(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity();
        View profile = Chat.next(FriendProfileActivityCopy.class).findViewById(R.id.friend_profile_copy);
        // The entry tells the two cases apart: 删除好友 for a friend, 添加到通讯录 for someone who is not.
        Backend.await(() -> Session.texts(profile).containsAll(Arrays.asList(name, entry)));
        return (ContactItemBean) intent.getSerializableExtra("content");
    }

    @Test
    public void aFriendPickedGoesAsACardWhoseTapOpensTheirProfile() {
        Session.loginAs("13800000001");
        Activity chat = Chat.with("ld100002", "李四", 1);
        Chat.more(chat, R.id.more_card);
        ShareCardActivity picker = Chat.next(ShareCardActivity.class);
        RecyclerView friends = picker.findViewById(R.id.recycle);
        // Two friends are listed once loaded; confirming before picking one gives the toast and
        // leaves the screen open.
        Backend.await(() -> friends.getAdapter().getItemCount() == 2);
        picker.findViewById(R.id.tv_ensure).performClick();
        assertEquals("请选择分享名片", ShadowToast.getTextOfLatestToast());
        assertEquals(Arrays.asList("王五"), Session.texts(friends.getChildAt(1)));
        friends.getChildAt(1).performClick();
        picker.findViewById(R.id.tv_ensure).performClick();
        assertTrue(picker.isFinishing());

        // Two messages: the seeded history message plus the card.
        Backend.await(() -> Chat.messages(chat).size() == 2);
        assertEquals(Arrays.asList("王五", "个人名片"), Session.texts(Chat.row(chat, "个人名片")));
        ImData.Msg sent = Store.get().im.msgs.get(Store.get().im.msgs.size() - 1);
        assertEquals("ld100002", sent.userID);
        // The stored custom data names the card business and the picked user's code.
        assertTrue(sent.data.contains("\"businessID\":\"card\",\"cardUserId\":\"ld100003\""));
        ContactItemBean card = openCard(chat, "王五", "删除好友");
        assertEquals(Arrays.asList("ld100003", "王五"), Arrays.asList(card.getId(), card.getNickName()));
        assertTrue(card.isFriend());
    }

    @Test
    public void aCardReceivedShowsItsUserAndOpensThemAsNoFriend() {
        Session.loginAs("13800000002");
        // Seeded before the chat opens, so the card loads as history and the chat waits for 2
        // messages.
        Store.get().im.sendCustom("ld100001", "ld100002", null,
                "{\"businessID\":\"card\",\"cardUserId\":\"ld100003\",\"cardUserName\":\"王五\",\"cardUserLogo\":\"\",\"cardExt\":\"\"}");
        Activity chat = Chat.with("ld100001", "张三", 2);
        assertEquals(Arrays.asList("张三", "王五", "个人名片"), Session.texts(Chat.row(chat, "个人名片")));
        assertFalse(openCard(chat, "王五", "添加到通讯录").isFriend());
    }
}
