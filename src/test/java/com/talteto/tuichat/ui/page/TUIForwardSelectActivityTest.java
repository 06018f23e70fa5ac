/*
 * Tests for the forward screen reached from a chat message's menu. Forward mode 0 sends a separate
 * copy to each conversation picked, and mode 1 sends the picked messages as one merged record
 * named for the chat. forwardTo checks the mode extra, the three conversation rows and the toast
 * for confirming with none picked. It then clicks the rows named and hands the screen's result
 * back to the chat.
 */
package com.talteto.tuichat.ui.page;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.talteto.backend.ImData;
import com.talteto.backend.Store;
import com.talteto.socialapp.Backend;
import com.talteto.socialapp.Session;
import com.talteto.tuichat.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

@RunWith(RobolectricTestRunner.class)
public class TUIForwardSelectActivityTest {

    @Before
    public void setUp() {
        Session.loginAs("13800000001");
    }

    @After
    public void tearDown() {
        Chat.closeAll();
    }

    /** On the forward screen just started (in forwardMode), picks the rows named and answers the chat. */
    private static void forwardTo(Activity chat, int forwardMode, String... names) {
        TUIForwardSelectActivity screen = Chat.next(TUIForwardSelectActivity.class);
        assertEquals(forwardMode, screen.getIntent().getIntExtra("forward_mode", -1));
        RecyclerView list = screen.findViewById(R.id.recycle);
        // Waits for all three conversations: the group and the two one-to-one chats.
        Backend.await(() -> list.getAdapter().getItemCount() == 3);
        List<String> rows = Session.texts(list);
        // Compared as sets because the row order is not checked.
        assertEquals(new HashSet<>(Arrays.asList("乐度交流群", "李四", "王五")), new HashSet<>(rows));
        screen.findViewById(R.id.tv_ensure).performClick();
        assertEquals("请选择会话", ShadowToast.getTextOfLatestToast());
        for (String name : names) {
            // Session.texts lists the rows in child order, so indexOf gives the child to click for
            // each name.
            list.getChildAt(rows.indexOf(name)).performClick();
        }
        screen.findViewById(R.id.tv_ensure).performClick();
        // Robolectric does not deliver results on its own, so the screen's result is passed to the
        // chat here.
        shadowOf(chat).receiveResult(screen.getIntent(), shadowOf(screen).getResultCode(), shadowOf(screen).getResultIntent());
    }

    @Test
    public void aMessageGoesOneByOneToTheConversationsPicked() {
        Activity chat = Chat.with("ld100002", "李四", 1);
        Chat.tapEntry(Chat.menu(chat, "晚上一起吃饭吗？"), "转发");
        forwardTo(chat, 0, "乐度交流群", "王五");
        List<ImData.Msg> msgs = Store.get().im.msgs;
        // Five messages are seeded, so the two forwarded copies are at indexes 5 and 6.
        Backend.await(() -> msgs.size() == 7);
        Set<String> to = new HashSet<>();
        for (ImData.Msg m : msgs.subList(5, 7)) {
            assertEquals(Arrays.asList("ld100001", "晚上一起吃饭吗？"), Arrays.asList(m.sender, m.text));
            // A group copy carries groupID and a one-to-one copy carries userID; the set ignores
            // the order in which the two were sent.
            to.add(m.groupID != null ? m.groupID : m.userID);
        }
        assertEquals(new HashSet<>(Arrays.asList("@TGS#1LD0001", "ld100003")), to);
        // In the 王五 chat the forwarded text follows the two earlier messages.
        assertEquals(Arrays.asList("明天见", "好的，明天见", "晚上一起吃饭吗？"), Chat.messages(Chat.with("ld100003", "王五", 3)));
    }

    @Test
    public void messagesPickedGoMergedIntoOneRecordNamedForTheChat() {
        // Adds a reply, so the chat with 李四 opens with 2 messages.
        Store.get().im.send("ld100001", "ld100002", null, "好呀");
        Activity chat = Chat.with("ld100002", "李四", 2);
        Chat.tapEntry(Chat.menu(chat, "晚上一起吃饭吗？"), "多选");
        // Multi-select mode hides the input bar.
        assertEquals(View.GONE, chat.findViewById(R.id.chat_input_layout).getVisibility());
        Chat.row(chat, "晚上一起吃饭吗？").findViewById(R.id.select_checkbox).performClick();
        chat.findViewById(R.id.forward_merge).performClick();
        // After the click above nothing is selected, as this toast on merge shows.
        assertEquals("请选择消息", ShadowToast.getTextOfLatestToast());
        Chat.row(chat, "好呀").findViewById(R.id.select_checkbox).performClick();
        Chat.row(chat, "晚上一起吃饭吗？").findViewById(R.id.select_checkbox).performClick();
        chat.findViewById(R.id.forward_merge).performClick();
        assertEquals(View.VISIBLE, chat.findViewById(R.id.chat_input_layout).getVisibility());
        forwardTo(chat, 1, "李四");
        Backend.await(() -> Chat.messages(chat).size() == 3);
        // The record bubble shows its title, then each message as sender：text in time order, then
        // the record label.
        assertEquals(Arrays.asList("张三和李四的聊天记录", "李四：晚上一起吃饭吗？\n张三：好呀", "聊天记录"),
                Session.texts(Chat.row(chat, "张三和李四的聊天记录")));
        ImData.Msg record = Store.get().im.msgs.get(Store.get().im.msgs.size() - 1);
        assertEquals(Arrays.asList("ld100002", "张三和李四的聊天记录"), Arrays.asList(record.userID, record.title));
    }
}
