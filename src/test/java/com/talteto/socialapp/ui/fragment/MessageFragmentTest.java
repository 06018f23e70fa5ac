/*
 * Drives the home screen's message tab under Robolectric against the test backend, logged in as
 * one seeded user. Each test builds HomeActivity afresh in setUp. It then reads the tab's
 * conversation rows through row, which collects the texts of one RecyclerView child. The first
 * test checks the seeded conversations, the notice banner, the unread summary, the title's
 * connection states and the "+" menu's launches. The second sends messages through the backend
 * store and checks how the list reorders and counts unread, waiting with Backend.await wherever
 * data arrives asynchronously.
 */
package com.talteto.socialapp.ui.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.ComponentName;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.talteto.backend.Store;
import com.talteto.socialapp.Backend;
import com.talteto.socialapp.R;
import com.talteto.socialapp.Session;
import com.talteto.socialapp.Ui;
import com.talteto.socialapp.bean.NoticeBean;
import com.talteto.socialapp.ui.HomeActivity;
import com.talteto.socialapp.ui.MessageInfoActivity;
import com.talteto.socialapp.ui.ScanCodeActivity;
import com.youth.banner.Banner;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class MessageFragmentTest {
    private HomeActivity home;
    private View tab;

    @Before
    public void setUp() {
        Session.loginAs("13800000001");
        home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        // The message tab is found by its fragment tag "message" without any tab click, so it
        // already has a view once setup returns.
        tab = home.getSupportFragmentManager().findFragmentByTag("message").requireView();
    }

    /**
     * Index i counts children currently laid out in the list, not adapter positions. The texts
     * come in order: name at 0, last message at 1 and, where present, the unread count at 3.
     */
    private List<String> row(int i) {
        return Session.texts(((RecyclerView) tab.findViewById(R.id.conversation_list)).getChildAt(i));
    }

    @Test
    public void showsConversationsNoticesConnectionStateAndThePlusMenu() {
        TextView unread = tab.findViewById(R.id.conversation_unread);
        Banner banner = tab.findViewById(R.id.banner);
        // Waits for three things at once, since each may load separately: the last seeded message
        // text, a summary unread count of 2 and three banner notices.
        Backend.await(() -> Session.texts(tab).contains("好的，明天见") && unread.getText().toString().equals("2") && banner.getRealCount() == 3);
        // Row 0 is the group, whose last message is prefixed with the sender's name. Row 1 is a
        // one-to-one chat, whose last message has no prefix.
        assertEquals(Arrays.asList("乐度交流群", "李四：欢迎欢迎"), row(0).subList(0, 2));
        assertEquals("2", row(0).get(3));
        assertEquals(Arrays.asList("李四", "晚上一起吃饭吗？"), row(1).subList(0, 2));
        assertEquals("1", row(1).get(3));
        // The third row yields only three texts, so it has no index 3 where the other two show
        // unread counts.
        assertEquals(3, row(2).size());

        assertEquals(3, banner.getRealCount());
        assertEquals("欢迎使用乐度，畅聊从这里开始", ((NoticeBean) banner.getAdapter().getData(0)).getNoticeTitle());
        assertEquals("2", unread.getText().toString());
        assertEquals("[红包退还通知]", ((TextView) tab.findViewById(R.id.conversation_last_msg)).getText().toString());
        // Tapping the summary block opens MessageInfoActivity, read from the activity's own record
        // of started intents.
        tab.findViewById(R.id.ll).performClick();
        assertEquals(MessageInfoActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());

        TextView title = tab.findViewById(R.id.title);
        // After a connectivity broadcast the title first shows the fetching text. After about a
        // second of looper time, here 1100 ms, it shows the online text.
        home.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("收取中", title.getText().toString());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1100));
        assertEquals("消息(在线)", title.getText().toString());
        // Clearing the active network makes the next broadcast resolve straight to the offline
        // title.
        shadowOf((ConnectivityManager) home.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(null);
        home.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("消息(离线)", title.getText().toString());

        // menu() is called again before each entry, reopening the popup and taking its current
        // content view. Its three entries come in a fixed order.
        ViewGroup entries = (ViewGroup) menu();
        assertEquals(Arrays.asList("发起群聊", "添加好友", "扫一扫"), Session.texts(entries));
        entries.getChildAt(1).performClick();
        // These launches are read from the application's started-intent record rather than the
        // activity's.
        Intent add = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertTrue(add.getComponent().getClassName().endsWith(".AddMoreActivity"));
        // The default of true makes this pass only when the intent carries isGroup set to false.
        assertEquals(false, add.getBooleanExtra("isGroup", true));
        ((ViewGroup) menu()).getChildAt(0).performClick();
        Intent group = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertTrue(group.getComponent().getClassName().endsWith(".StartGroupChatActivity"));
        // The defaults 0 and null make these pass only when type 1 and the user id "1" are set on
        // the intent.
        assertEquals(1, group.getIntExtra("type", 0));
        assertEquals("1", group.getStringExtra("my_userId"));
        // Both permissions are granted first, so the scan entry goes on to ScanCodeActivity.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE);
        ((ViewGroup) menu()).getChildAt(2).performClick();
        // The permission check answers on another thread.
        assertEquals(ScanCodeActivity.class.getName(), Ui.opened(home).getComponent().getClassName());
    }

    /** Opens the "+" menu and returns its entries. */
    private View menu() {
        // Fails unless tapping "+" leaves the latest application popup showing.
        tab.findViewById(R.id.img_add).performClick();
        PopupWindow window = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(window.isShowing());
        return window.getContentView();
    }

    @Test
    public void aNewMessageMovesItsConversationFirstAndCountsAsUnread() {
        // Waits for the seeded conversations, so the new message changes a loaded list.
        Backend.await(() -> Session.texts(tab).contains("好的，明天见"));
        // A message from ld100003 to the logged-in user makes a new conversation at row 0 with
        // unread 1, and the group drops from row 0 to row 1.
        Store.get().im.send("ld100003", "ld100001", null, "在吗？");
        Backend.await(() -> row(0).contains("在吗？"));
        assertEquals(Arrays.asList("王五", "在吗？"), row(0).subList(0, 2));
        assertEquals("1", row(0).get(3));
        assertEquals("乐度交流群", row(1).get(0));

        // A group message from a member moves the group back to row 0 and raises its unread count
        // from the seeded 2 to 3.
        Store.get().im.send("ld100002", null, "@TGS#1LD0001", "晚上聚餐");
        Backend.await(() -> row(0).contains("李四：晚上聚餐"));
        assertEquals("3", row(0).get(3));
        // A message the logged-in user sends to the same peer moves that conversation to row 0 but
        // leaves its unread count at 1.
        Store.get().im.send("ld100001", "ld100003", null, "在的");
        Backend.await(() -> row(0).contains("在的"));
        assertEquals(Arrays.asList("王五", "在的"), row(0).subList(0, 2));
        assertEquals("1", row(0).get(3));
    }
}
