/*
 * Tests for the group chat screen. The owner sees a pending join request, opens group info and
 * member profiles, and builds mentions both by long-pressing an avatar and through the @ member
 * picker. A member can open profiles only after privateChatFlag is set to 0. Red packets with an
 * unknown id or already fully claimed must not close screens or crash, even when the reply arrives
 * after the chat is closed. started here takes the next started intent without waiting, and
 * returns null when nothing was started.
 */
package com.talteto.tuichat.ui.page;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.talteto.backend.ImData;
import com.talteto.backend.MoneyData;
import com.talteto.backend.Store;
import com.talteto.socialapp.Backend;
import com.talteto.socialapp.Session;
import com.talteto.socialapp.ui.HomeActivity;
import com.talteto.tuichat.R;
import com.talteto.tuicontact.ui.pages.FriendProfileActivityCopy;
import com.talteto.tuicontact.ui.pages.SearchPpActivity;
import com.talteto.tuicontact.util.ContactUtils;
import com.talteto.tuicore.component.TitleBarLayout;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class TUIGroupChatActivityTest {
    private static final String GROUP = "@TGS#1LD0001";

    private static Activity openGroup(int messages) {
        ContactUtils.startChatActivity(GROUP, 2, "乐度交流群", "");
        Activity chat = Chat.opened().get();
        Backend.await(() -> Chat.messages(chat).size() == messages);
        return chat;
    }

    @After
    public void tearDown() {
        Chat.closeAll();
    }

    private static Intent started() {
        // No waiting here: callers wait first when the start is asynchronous, and the member test
        // relies on the null result.
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    private static void tapAvatar(Activity chat, String text) {
        Chat.row(chat, text).findViewById(R.id.left_user_icon_view).performClick();
    }

    @Test
    public void theOwnerSeesMembersMentionsThemOpensProfilesAndTheJoinRequests() {
        Session.loginAs("13800000001");
        synchronized (Store.get()) {
            // The request is added under the store lock before the chat opens, so the banner
            // counts 1.
            ImData.Application request = new ImData.Application();
            request.userID = "ld100009";
            Store.get().im.groups.get(GROUP).applications.add(request);
        }
        Activity chat = openGroup(2);
        // History renders as sender name and text pairs, oldest first.
        assertEquals(Arrays.asList("王五", "大家好，我是王五", "李四", "欢迎欢迎"), Session.texts(Chat.list(chat)));
        TextView requests = chat.findViewById(R.id.chat_group_apply_layout);
        Backend.await(() -> requests.getVisibility() == View.VISIBLE);
        assertEquals("1条入群申请，点击处理", requests.getText().toString());
        requests.performClick();
        assertEquals(GROUP, started().getStringExtra("group_id"));
        ((TitleBarLayout) chat.findViewById(R.id.chat_title_bar)).getRightIcon().performClick();
        Intent info = started();
        assertTrue(info.getComponent().getClassName().endsWith(".GroupInfoActivity"));
        assertEquals(GROUP, info.getStringExtra("group_id"));

        tapAvatar(chat, "大家好，我是王五");
        Backend.await(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        Intent profile = started();
        assertEquals(FriendProfileActivityCopy.class.getName(), profile.getComponent().getClassName());
        assertEquals("ld100003", profile.getStringExtra("chatId"));

        EditText input = chat.findViewById(R.id.chat_message_input);
        // A long press on an avatar puts "@李四 " into the input, trailing space included.
        Chat.row(chat, "欢迎欢迎").findViewById(R.id.left_user_icon_view).performLongClick();
        assertEquals("@李四 ", input.getText().toString());
        // Typing @ starts the member picker for a result, for this group.
        input.append("@");
        ShadowActivity.IntentForResult pick = shadowOf(chat).getNextStartedActivityForResult();
        assertEquals(SearchPpActivity.class.getName(), pick.intent.getComponent().getClassName());
        assertEquals(GROUP, pick.intent.getStringExtra("group_id"));

        SearchPpActivity members = Robolectric.buildActivity(SearchPpActivity.class, pick.intent).setup().get();
        RecyclerView rows = members.findViewById(com.talteto.tuicontact.R.id.group_create_member_list);
        Backend.await(() -> Session.texts(rows).equals(Arrays.asList("张三", "李四", "王五")));
        // The third row is 王五, the only new mention added.
        rows.getChildAt(2).performClick();
        ((TitleBarLayout) members.findViewById(com.talteto.tuicontact.R.id.group_create_title_bar)).getRightIcon().performClick();
        assertEquals(3, shadowOf(members).getResultCode());
        // The picker returns result code 3, and the chat adds "@王五 " after the existing mention.
        shadowOf(chat).receiveResult(pick.intent, 3, shadowOf(members).getResultIntent());
        assertEquals("@李四 @王五 ", input.getText().toString());
        chat.findViewById(R.id.send_btn).performClick();
        Backend.await(() -> Chat.messages(chat).contains("@李四 @王五 "));
        // The mention message is stored against the group, not a user.
        assertEquals(GROUP, Store.get().im.msgs.get(Store.get().im.msgs.size() - 1).groupID);
    }

    @Test
    public void aMemberMayOpenProfilesOnlyWhenTheGroupAllowsPrivateChat() {
        Session.loginAs("13800000002");
        Activity chat = openGroup(2);
        tapAvatar(chat, "大家好，我是王五");
        Backend.await(() -> "当前群组禁止私聊".equals(ShadowToast.getTextOfLatestToast()));
        // The block toast is shown and no profile screen was started.
        assertEquals(null, started());
        // The join-request banner stays hidden for a non-owner.
        assertEquals(View.GONE, chat.findViewById(R.id.chat_group_apply_layout).getVisibility());

        // After the flag is set to 0, the same tap starts the profile for ld100003.
        Store.get().im.groups.get(GROUP).privateChatFlag = 0;
        tapAvatar(chat, "大家好，我是王五");
        Backend.await(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        assertEquals("ld100003", started().getStringExtra("chatId"));
    }

    @Test
    public void aRedPacketNotFoundOrAnsweredAfterLeavingClosesNoScreenAndDoesNotCrash() {
        Session.loginAs("13800000002");
        MoneyData.Packet taken = new MoneyData.Packet();
        synchronized (Store.get()) {
            taken.id = Store.get().nextId();
            taken.groupCode = GROUP;
            taken.packetNum = 1;
            // packetNum 1 with one claim already present makes this packet fully claimed.
            taken.claims.add(new MoneyData.Claim());
            Store.get().money.packets.put(taken.id, taken);
        }
        // Shared prefix of both bubbles; each one appends its greeting and packageId, and "0"
        // matches no stored packet.
        String bubble = "{\"businessID\":\"red_package\",\"packetFlag\":1,\"money\":\"5\",\"fromUserId\":\"ld100001\",\"msg\":";
        Store.get().im.sendCustom("ld100001", null, GROUP, bubble + "\"不存在\",\"packageId\":\"0\"}");
        Store.get().im.sendCustom("ld100001", null, GROUP, bubble + "\"抢光了\",\"packageId\":\"" + taken.id + "\"}");
        // Built so the test can check that the unknown-packet reply finishes neither home nor the
        // chat.
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        Activity chat = openGroup(4);
        Chat.row(chat, "不存在").findViewById(R.id.msg_content_fl).performClick();
        Backend.await(() -> "红包信息不存在".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(home.isFinishing() || chat.isFinishing());

        Chat.row(chat, "抢光了").findViewById(R.id.msg_content_fl).performClick();
        // The screens are closed before Chat.replied, so the reply to the tap above arrives with
        // no chat showing; the test passes if nothing crashes.
        Chat.closeAll();
        Chat.replied();
        Activity again = openGroup(4);
        Dialog before = ShadowDialog.getLatestDialog();
        Chat.row(again, "抢光了").findViewById(R.id.msg_content_fl).performClick();
        Backend.await(() -> ShadowDialog.getLatestDialog() != before);
        // Opening the claimed packet from its dialog and closing before the reply must still start
        // no screen.
        ShadowDialog.getLatestDialog().findViewById(R.id.iv_open).performClick();
        Chat.closeAll();
        Chat.replied();
        assertEquals(null, started());
    }
}
