/*
 * Drives CollectActivity through the Chat helper, which opens chat screens and closes them after
 * each test. The first test reaches the list from a chat's "more" panel, pages and refreshes it,
 * then picks a text entry and an image entry and checks each arrives in the chat. The other tests
 * cover an empty list, scrolling while a refresh is pending, and an entry whose group no longer
 * exists. List sizes are polled through rows, which advances the main looper on each check.
 */
package com.talteto.tuichat.ui.page;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.constant.RefreshState;
import com.talteto.backend.ImData;
import com.talteto.backend.Store;
import com.talteto.socialapp.Backend;
import com.talteto.socialapp.Session;
import com.talteto.tuichat.R;
import com.talteto.tuichat.ui.CollectActivity;
import com.tamsiree.rxui.view.dialog.RxDialogScaleView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class CollectActivityTest {

    @After
    public void tearDown() {
        // Chat screens left open would keep handling messages sent in later tests.
        Chat.closeAll();
    }

    /**
     * Advances the main looper by 200 ms before each count check, so list updates and refresh
     * animations proceed while a wait polls.
     */
    private static boolean rows(RecyclerView list, int count) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        return list.getAdapter().getItemCount() == count;
    }

    @Test
    public void aSavedTextOrImagePickedGoesIntoTheChat() {
        Session.loginAs("13800000001");
        synchronized (Store.get()) {
            // Renaming the group first shows that a group entry's row displays the group's current
            // name.
            Store.get().im.groups.get("@TGS#1LD0001").groupName = "乐度新群";
        }
        // Opens the one-to-one chat with ld100002 and waits for its one seeded message.
        Activity chat = Chat.with("ld100002", "李四", 1);
        Chat.more(chat, R.id.more_collect);
        CollectActivity saved = Chat.next(CollectActivity.class);
        RecyclerView list = saved.findViewById(R.id.recycle);
        // The first page holds 10 entries. Load more adds 2 for 12, and a refresh returns to 10.
        Backend.await(() -> rows(list, 10) && Session.texts(list.getChildAt(0)).contains("乐度新群"));
        assertEquals(Arrays.asList("李四", "2024-05-11 12:00:00"), Session.texts(list.getChildAt(1)).subList(1, 3));
        // Tapping the image on row 0 shows it in an RxDialogScaleView.
        list.getChildAt(0).findViewById(R.id.img_connect).performClick();
        Backend.await(() -> ShadowDialog.getLatestDialog() instanceof RxDialogScaleView && ShadowDialog.getLatestDialog().isShowing());
        SmartRefreshLayout fresh = saved.findViewById(R.id.fresh);
        fresh.autoLoadMore();
        Backend.await(() -> rows(list, 12) && fresh.getState() == RefreshState.None);
        fresh.autoRefresh();
        Backend.await(() -> rows(list, 10));

        // Picking row 1, a text entry, finishes the list and sends its text into the chat.
        list.getChildAt(1).performClick();
        assertTrue(saved.isFinishing());
        Backend.await(() -> Chat.messages(chat).contains("收藏的消息 11"));

        Chat.more(chat, R.id.more_collect);
        CollectActivity again = Chat.next(CollectActivity.class);
        RecyclerView list2 = again.findViewById(R.id.recycle);
        Backend.await(() -> rows(list2, 10));
        // Row 0 of a new list is an image entry, and sending it makes the chat's third message.
        list2.getChildAt(0).performClick();
        Backend.await(() -> Chat.messages(chat).size() == 3);
        List<ImData.Msg> msgs = Store.get().im.msgs;
        // The chat's third entry must be the image URL of the last message the store holds.
        String url = msgs.get(msgs.size() - 1).image;
        assertEquals(url, Chat.messages(chat).get(2));
        String name = url.substring(url.lastIndexOf('/') + 1);
        assertTrue(name.endsWith("collect_12.png"));
        // The sent image is a new backend file whose name ends with collect_12.png and whose bytes
        // equal that file's.
        assertArrayEquals(Store.get().files.get("collect_12.png").bytes, Store.get().files.get(name).bytes);
    }

    @Test
    public void noFavouritesShowTheEmptyView() {
        Session.loginAs("13800000002");
        CollectActivity saved = Robolectric.buildActivity(CollectActivity.class).setup().get();
        Backend.await(() -> saved.findViewById(R.id.empty_view).getVisibility() == View.VISIBLE);
    }

    @Test
    public void theListScrollsWhileARefreshIsAnswered() {
        Session.loginAs("13800000001");
        CollectActivity saved = Robolectric.buildActivity(CollectActivity.class).setup().get();
        RecyclerView list = saved.findViewById(R.id.recycle);
        Backend.await(() -> rows(list, 10) && list.getChildCount() > 0);
        // The refresh starts inside the store's monitor. The list drops to 0 rows before any
        // answer, and a 3000 px scroll runs on it. After the monitor is released, the refresh
        // fills 10 rows.
        synchronized (Store.get()) {
            ((SmartRefreshLayout) saved.findViewById(R.id.fresh)).autoRefresh();
            Backend.await(() -> rows(list, 0));
            list.scrollBy(0, 3000);
        }
        Backend.await(() -> rows(list, 10));
    }

    @Test
    public void aSavedMessageFromAGroupSinceDismissedShowsItsStoredName() {
        Session.loginAs("13800000001");
        synchronized (Store.get()) {
            // With the group removed, row 0 still shows the group name stored with the entry.
            Store.get().im.groups.remove("@TGS#1LD0001");
        }
        CollectActivity saved = Robolectric.buildActivity(CollectActivity.class).setup().get();
        RecyclerView list = saved.findViewById(R.id.recycle);
        Backend.await(() -> rows(list, 10) && Session.texts(list.getChildAt(0)).contains("乐度交流群"));
    }
}
