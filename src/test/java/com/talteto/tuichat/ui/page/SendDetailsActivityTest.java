/*
 * Robolectric tests for the red-packet details screen, driven from a group chat and also opened
 * directly. The first test sends a coin packet as one user, switches the session to a member who
 * opens and claims it, then returns to the sender, who finds it already taken. The second test
 * builds the details screen from a JSON extra and checks the replies for an unknown packet, a
 * failing request and an empty claim list. The helpers read the application's queue of started
 * activities and the latest dialog, so each is called right after the tap that causes it.
 */
package com.talteto.tuichat.ui.page;

import static com.talteto.socialapp.ui.RechargeActivityTest.press;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;

import androidx.recyclerview.widget.RecyclerView;

import com.talteto.backend.MoneyData;
import com.talteto.backend.Store;
import com.talteto.socialapp.Backend;
import com.talteto.socialapp.Session;
import com.talteto.socialapp.Ui;
import com.talteto.tuichat.R;
import com.talteto.tuicontact.util.ContactUtils;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class SendDetailsActivityTest {
    /**
     * Group id used both to open the chat and as the key for the group's data and coin balances in
     * the store.
     */
    private static final String GROUP = "@TGS#1LD0001";

    @After
    public void tearDown() {
        Chat.closeAll();
    }

    /** Switches to the user of this phone and opens 乐度交流群 with this many messages. */
    private static Activity openGroup(String phone, int messages) {
        Chat.closeAll();
        Session.switchTo(phone);
        ContactUtils.startChatActivity(GROUP, 2, "乐度交流群", "");
        Activity chat = Chat.opened().get();
        // The exact message count is both the check and the point to wait for: 2 on the first
        // open, 3 once the packet bubble is in, and 4 once the claim notice is in.
        Backend.await(() -> Chat.messages(chat).size() == messages);
        return chat;
    }

    private static Intent started() {
        // Peeking waits without consuming the intent; the next line then removes it, so each call
        // returns one started activity and a second call returns the one after it.
        Backend.await(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    /** Taps the red packet with this greeting and, when the open dialog shows, opens it. */
    private static void open(Activity chat, String greeting) {
        // The dialog is remembered before the click so that the wait below ends on a new dialog,
        // not on one left over from an earlier step.
        Dialog before = ShadowDialog.getLatestDialog();
        Chat.row(chat, greeting).findViewById(R.id.msg_content_fl).performClick();
        Backend.await(() -> ShadowDialog.getLatestDialog() != before);
        ShadowDialog.getLatestDialog().findViewById(R.id.iv_open).performClick();
    }

    @Test
    public void aPacketSentFromTheChatIsClaimedOnceByAMemberAndTooLateForTheNext() {
        Backend.start();
        Activity chat = openGroup("13800000001", 2);
        Ui.tap(chat, R.id.more_btn);
        Ui.tap(chat, R.id.red_coin);
        // The red_coin tap only queues an intent, so the send screen is built by hand from the
        // intent that started() returns.
        SendRedPackageActivity send = Robolectric.buildActivity(SendRedPackageActivity.class, started()).setup().get();
        Ui.type(send, R.id.edit_sq_price, "6");
        Ui.type(send, R.id.edit_info, "周末快乐");
        Ui.tap(send, R.id.sp_send);
        Backend.await(() -> shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow() != null);
        // The six keys are entered on the password popup that the line above waits for; this digit
        // sequence is the one the send tests accept.
        press("1", "2", "3", "4", "5", "6");
        Backend.await(() -> Chat.messages(chat).size() == 3);
        // The third message is the packet bubble, whose texts show the amount "6" as ¥6.0, the
        // greeting and the coin label.
        assertTrue(Session.texts(Chat.list(chat)).containsAll(java.util.Arrays.asList("¥6.0", "周末快乐", "乐币")));

        // Set before the member claims; the assertion below expects tv_bh_status to read 待到账 next
        // to the member's balance.
        Store.get().groupData(GROUP).delayMinute = 3;
        Activity member = openGroup("13800000002", 3);
        open(member, "周末快乐");
        SendDetailsActivity details = Robolectric.buildActivity(SendDetailsActivity.class, started()).setup().get();
        // Waits for both the formatted price "6.00" and exactly one claim row before anything is
        // read.
        Backend.await(() -> Ui.text(details, R.id.tv_price).equals("6.00") && ((RecyclerView) details.findViewById(R.id.recycle))
                .getAdapter().getItemCount() == 1);
        // Joins name, greeting, status and the member's coin balance into one string, so a failure
        // shows all four together.
        assertEquals("张三发出的红包 周末快乐 待到账 50.0", Ui.text(details, R.id.tv_name) + " " + Ui.text(details, R.id.tv_msg)
                + " " + Ui.text(details, R.id.tv_bh_status) + " " + Store.get().money.coins(GROUP, "ld100002"));
        Backend.await(() -> Session.texts(Chat.list(member)).contains("我领取了张三的红包"));
        // Once the claim notice is shown, a second tap on the same bubble starts the details
        // screen with no open dialog.
        Chat.row(member, "周末快乐").findViewById(R.id.msg_content_fl).performClick();
        assertEquals(SendDetailsActivity.class.getName(), started().getComponent().getClassName());

        Activity sender = openGroup("13800000001", 4);
        assertTrue(Session.texts(Chat.list(sender)).contains("李四领取了张三的红包"));
        open(sender, "周末快乐");
        // The packet holds a single claimed share, so the sender's open ends in this toast and the
        // details screen is still started afterwards.
        Backend.await(() -> "来晚了,红包已被领完".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(SendDetailsActivity.class.getName(), started().getComponent().getClassName());
    }

    private static SendDetailsActivity details(String packetId) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SendDetailsActivity.class)
                .putExtra("id", "{\"packageId\":\"" + packetId + "\"}");
        return Robolectric.buildActivity(SendDetailsActivity.class, intent).setup().get();
    }

    @Test
    public void anUnknownPacketClosesThePageAndAFailedOrEmptyReplyLeavesNoSpinner() throws Exception {
        Session.loginAs("13800000002");
        SendDetailsActivity gone = details("0");
        Backend.await(() -> "红包信息不存在".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(gone.isFinishing());

        // Chat.answer swaps the reply for this endpoint and returns a runnable that restores it;
        // the finally block runs it even when an assertion fails.
        Runnable restore = Chat.answer("/api/coin/coinPacketInfo", r -> {
            throw new IllegalStateException("down");
        });
        try {
            details("0");
            Backend.await(() -> "网络异常".equals(ShadowToast.getTextOfLatestToast()));
            // After the error the loading dialog must not stay on screen.
            assertFalse(ShadowDialog.getLatestDialog().isShowing());
        } finally {
            restore.run();
        }

        MoneyData.Packet packet = new MoneyData.Packet();
        // The store is locked while the new id is taken and the packet is put in its map.
        synchronized (Store.get()) {
            packet.id = Store.get().nextId();
            packet.packetNum = 1;
            packet.coinNum = 2;
            packet.groupCode = GROUP;
            Store.get().money.packets.put(packet.id, packet);
        }
        restore = Chat.answer("/api/coin/packetReceiveList", r -> null);
        try {
            SendDetailsActivity none = details(String.valueOf(packet.id));
            // With packetNum 1 and coinNum 2 and no claims returned, the tip reads 0 of 1 claimed
            // and 0.00 of 2.00.
            Backend.await(() -> Ui.text(none, R.id.tv_tips).equals("已领取0/1个，共0.00/2.00元"));
            // The list still reports one item although the claim-list reply was null.
            assertEquals(1, ((RecyclerView) none.findViewById(R.id.recycle)).getAdapter().getItemCount());
        } finally {
            restore.run();
        }
    }
}
