/*
 * Tests for the one-to-one chat screen. They cover opening it from the Messages tab, read state,
 * sending and live receiving, the title-bar actions, the message menu (copy, revoke, re-edit,
 * delete), saving a draft, paged history and red-packet rendering. setUp logs in, builds
 * HomeActivity and waits until its message tab shows the seeded last message. row then finds a
 * conversation row in that tab by its first text. send types into the input, taps send and waits
 * until the text is in the chat.
 */
package com.talteto.tuichat.ui.page;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.talteto.backend.ImData;
import com.talteto.backend.Store;
import com.talteto.socialapp.Backend;
import com.talteto.socialapp.Session;
import com.talteto.socialapp.ui.HomeActivity;
import com.talteto.tuichat.R;
import com.talteto.tuicontact.ui.pages.FriendProfileActivityCopy;
import com.talteto.tuicore.component.TitleBarLayout;
import com.talteto.tuicontact.util.ContactUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class TUIC2CChatActivityTest {
    /**
     * Built once per test in setUp and read by row for the conversation list.
     */
    private HomeActivity home;
    private View tab;

    @Before
    public void setUp() {
        Session.loginAs("13800000001");
        home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        tab = home.getSupportFragmentManager().findFragmentByTag("message").requireView();
        Backend.await(() -> Session.texts(tab).contains("晚上一起吃饭吗？"));
    }

    @After
    public void tearDown() {
        Chat.closeAll();
    }

    /** The texts of the Messages tab's row of the conversation named. */
    private List<String> row(String name) {
        RecyclerView rows = tab.findViewById(R.id.conversation_list);
        Session.texts(tab);
        for (int i = 0; i < rows.getChildCount(); i++) {
            List<String> texts = Session.texts(rows.getChildAt(i));
            // A row's first text is the conversation name; when no child matches, the helper
            // throws instead of returning an empty list.
            if (texts.get(0).equals(name)) {
                return texts;
            }
        }
        throw new AssertionError("no row " + name);
    }

    private static void send(Activity chat, String text) {
        ((EditText) chat.findViewById(R.id.chat_message_input)).setText(text);
        chat.findViewById(R.id.send_btn).performClick();
        Backend.await(() -> Chat.messages(chat).contains(text));
    }

    @Test
    public void opensFromItsRowReadsItShowsHistorySendsAndReceivesLive() {
        // The fourth text of the unread row is its unread count "1"; after the chat opens the row
        // drops to three texts.
        assertEquals("1", row("李四").get(3));
        ((RecyclerView) tab.findViewById(R.id.conversation_list)).getChildAt(1).performClick();
        Activity chat = Chat.opened().get();
        Backend.await(() -> Chat.messages(chat).size() == 1);
        assertEquals(Arrays.asList("李四", "晚上一起吃饭吗？"), Session.texts(Chat.list(chat)));
        TitleBarLayout bar = chat.findViewById(R.id.chat_title_bar);
        assertTrue(Session.texts(bar).contains("李四"));
        bar.getRightIcon().performClick();
        Intent profile = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(FriendProfileActivityCopy.class.getName(), profile.getComponent().getClassName());
        assertEquals("ld100002", profile.getStringExtra("chatId"));
        Backend.await(() -> row("李四").size() == 3);

        send(chat, "好呀，七点见");
        ImData.Msg sent = Store.get().im.msgs.get(Store.get().im.msgs.size() - 1);
        // The sender is the logged-in user, the chat partner is the peer, and the text is what was
        // typed.
        assertEquals(Arrays.asList("ld100001", "ld100002", "好呀，七点见"), Arrays.asList(sent.sender, sent.userID, sent.text));
        assertEquals("", ((EditText) chat.findViewById(R.id.chat_message_input)).getText().toString());
        // An incoming message stored while the chat is open must appear without reopening the
        // chat.
        Store.get().im.send("ld100002", "ld100001", null, "老地方？");
        Backend.await(() -> Chat.messages(chat).contains("老地方？"));
        assertEquals(Arrays.asList("晚上一起吃饭吗？", "好呀，七点见", "老地方？"), Chat.messages(chat));
        Backend.await(() -> row("李四").contains("老地方？"));
        assertEquals(3, row("李四").size());

        // The title bar's first child is the back control; it starts HomeActivity and finishes the
        // chat.
        bar.getChildAt(0).performClick();
        assertEquals(HomeActivity.class.getName(), shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getComponent().getClassName());
        assertTrue(chat.isFinishing());
    }

    @Test
    public void theMenuCopiesDeletesAndRevokesAndLeavingKeepsTheDraft() {
        ContactUtils.startChatActivity("ld100002", 1, "李四", "");
        // The controller is kept so that the chat can later be paused, stopped and destroyed to
        // save the draft.
        ActivityController<? extends Activity> controller = Chat.opened();
        Activity chat = controller.get();
        Backend.await(() -> Chat.messages(chat).size() == 1);
        send(chat, "收回这句");

        Chat.tapEntry(Chat.menu(chat, "收回这句"), "复制");
        ClipboardManager clipboard = RuntimeEnvironment.getApplication().getSystemService(ClipboardManager.class);
        assertEquals("收回这句", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        Chat.tapEntry(Chat.menu(chat, "收回这句"), "撤回");
        // A revoked message is listed as (撤回), and its row offers re_edit, which puts the old text
        // back into the input.
        Backend.await(() -> Chat.messages(chat).contains("(撤回)"));
        Chat.row(chat, "你撤回了一条消息").findViewById(R.id.re_edit).performClick();
        EditText input = chat.findViewById(R.id.chat_message_input);
        assertEquals("收回这句", input.getText().toString());

        View menu = Chat.menu(chat, "晚上一起吃饭吗？");
        // The menu of the received message has no revoke entry, only copy, delete, forward and
        // multi-select.
        assertEquals(Arrays.asList("复制", "删除", "转发", "多选"), Session.texts(menu));
        Chat.tapEntry((ViewGroup) menu, "删除");
        Backend.await(() -> Chat.messages(chat).equals(Arrays.asList("(撤回)")));
        // Deleting hides the message only for this user: the stored message stays, with ld100001
        // in deletedFor.
        assertTrue(Store.get().im.msgs.get(2).deletedFor.contains("ld100001"));

        input.setText("明天再说");
        // Tearing the screen down with text in the input saves a draft, which the row shows with
        // the [草稿] prefix and which a reopened chat restores.
        controller.pause().stop().destroy();
        Backend.await(() -> row("李四").contains("[草稿]明天再说"));
        ContactUtils.startChatActivity("ld100002", 1, "李四", "");
        EditText again = Chat.opened().get().findViewById(R.id.chat_message_input);
        Backend.await(() -> again.getText().toString().equals("明天再说"));
    }

    @Test
    public void historyComesAPageAtATimeOldestAtTheTop() {
        for (int i = 1; i <= 25; i++) {
            // Odd numbers come from ld100003 and even numbers from ld100001, so all 25 belong to
            // one conversation.
            Store.get().im.send(i % 2 == 0 ? "ld100001" : "ld100003", i % 2 == 0 ? "ld100003" : "ld100001", null, "第" + i + "条");
        }
        ContactUtils.startChatActivity("ld100003", 1, "王五", "");
        Activity chat = Chat.opened().get();
        // The first page holds 20 messages, 第6条 to 第25条, with the oldest at the top.
        Backend.await(() -> Chat.messages(chat).size() == 20);
        assertEquals(Arrays.asList("第6条", "第7条"), Chat.messages(chat).subList(0, 2));
        assertEquals("第25条", Chat.messages(chat).get(19));
        assertEquals(Arrays.asList("王五", "第25条"), Session.texts(Chat.row(chat, "第25条")));

        Chat.list(chat).scrollBy(0, -100000);
        // Scrolling to the top loads the remaining five plus the two older seeded messages: 20 + 5
        // + 2 = 27.
        Backend.await(() -> Chat.messages(chat).size() == 27);
        assertEquals(Arrays.asList("明天见", "好的，明天见", "第1条"), Chat.messages(chat).subList(0, 3));
        Chat.list(chat).scrollBy(0, 100000);
        // Scrolling down and back up must not load the same page again, so the count stays at 27.
        Chat.list(chat).scrollBy(0, -100000);
        Backend.await(() -> Session.texts(Chat.list(chat)).contains("明天见"));
        assertEquals(27, Chat.messages(chat).size());
    }

    @Test
    public void aRedPacketShowsAsABubbleAndItsTakingAsALine() {
        // One red-packet bubble and one claim-status message; with the history message the chat
        // waits for 3.
        Store.get().im.sendCustom("ld100001", "ld100002", null, "{\"businessID\":\"red_package\",\"packetFlag\":1,"
                + "\"packetShowFlag\":1,\"money\":\"5\",\"msg\":\"恭喜发财\",\"packageId\":\"p1\",\"fromUserId\":\"ld100001\"}");
        Store.get().im.sendCustom("ld100002", "ld100001", null, "{\"businessID\":\"red_package_status\",\"packeOwnerName\":\"张三\","
                + "\"packOwnerID\":\"ld100001\",\"packGetName\":\"李四\",\"packGetID\":\"ld100002\"}");
        ContactUtils.startChatActivity("ld100002", 1, "李四", "");
        Activity chat = Chat.opened().get();
        Backend.await(() -> Chat.messages(chat).size() == 3);
        // The money "5" renders as ¥5.0 above the greeting and the coin label.
        assertEquals(Arrays.asList("¥5.0", "恭喜发财", "乐币"), Session.texts(Chat.row(chat, "¥5.0")));
        assertEquals(Arrays.asList("李四领取了张三的红包"), Session.texts(Chat.row(chat, "李四领取了张三的红包")));
    }
}
